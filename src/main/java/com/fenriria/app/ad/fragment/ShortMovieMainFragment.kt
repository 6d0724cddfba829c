/*
 * Shows a tabbed pager of short-drama pages. Each new view gets an ad appliance for the CSJ
 * network, then starts the DJX SDK. When the SDK is ready, it loads the drama category list. Each
 * category not yet shown adds a page and a tab after the fixed first page. The fragments and
 * titles lists live as long as the fragment, so they outlast a destroyed view. They must stay in
 * step, index for index, because the adapter and the tab titles both read them.
 */
package com.fenriria.app.ad.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dj.xny.common.adapters.ViewPageFragmentAdapter
import com.dj.xny.common.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.activity.ShortMoviePayHistoryActivity
import com.fenriria.app.ad.activity.ShortMovieSearchActivity
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.ad.databinding.FragmentShortMovieMainBinding
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.ShortMovieParams

/**
 * ARouter registers this fragment under this path, so other modules can get it by path and not by
 * class.
 */
@Route(path = "/moduleAd/shortMovie")
class ShortMovieMainFragment : BaseFragment() {

    /**
     * Set in onCreateView and replaced with each new view; the SDK callbacks later use whichever
     * binding is current.
     */
    private lateinit var binding: FragmentShortMovieMainBinding

    private lateinit var adapter: ViewPageFragmentAdapter
    private lateinit var mediator: TabLayoutMediator

    /**
     * Page i shows under titles[i]; both lists start with one entry and only grow in the category
     * callback.
     */
    private var fragments: MutableList<Fragment> = mutableListOf(ShortMovieFragment())
    private var titles: MutableList<String> = mutableListOf("热门")

    // A new adapter for each view's pager; it takes over the pages kept in childFragmentManager.
    private val viewAdapter get() = ViewPageFragmentAdapter(childFragmentManager, lifecycle, fragments)

    /**
     * If the SDK has already started, it reports success right away without calling init again. A
     * recreated view therefore goes straight to the category load. Otherwise params.code is the
     * config passed to init, and start reports the result through the callback.
     */
    private fun initSdk(params: ShortMovieParams, callback: DJXSdk.StartListener) {
        if (DJXSdk.isStartSuccess()) {
            callback.onStartComplete(true,"",null)
            return
        }
        DJXSdk.init(requireContext(), params.code, DJXSdkConfig.Builder().build())
        DJXSdk.start(callback)
    }

    private fun openSearch(view: View) {
        startActivity(Intent(requireContext(), ShortMovieSearchActivity::class.java))
    }

    private fun openPayHistory(view: View) {
        startActivity(Intent(requireContext(), ShortMoviePayHistoryActivity::class.java))
    }

    /**
     * The status bar is white with dark icons and the navigation bar is transparent; nothing
     * applies until init().
     */
    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this, false).statusBarColor(com.fenriria.app.resource.R.color.white).statusBarDarkFont(true)
        bar.navigationBarColor(com.fenriria.app.resource.R.color.transparent)
        bar.init()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentShortMovieMainBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * The appId falls back to an empty string when the app info has no short-movie params; it is
     * passed on to the appliance lookup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val params = ShortMovieParams()
        params.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
        params.networkType = AdNetworkType.CSJ.value
        params.code="SDK_Setting_5620702.json"
        initAd(params)

        // Only selection acts: it scrolls the pager to the selected tab's position with animation.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.viewPager.setCurrentItem(binding.tabLayout.selectedTabPosition, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        // Search and pay history each open their own activity; the clicked view is not used.
        binding.btnSearch.setOnClickListener {
            openSearch(it)
        }


        binding.btnHistory.setOnClickListener {
            openPayHistory(it)
        }
    }

    /**
     * The categories arrive asynchronously and update the view's pager and tabs; on error the
     * message is only logged and the pager is left as it was.
     */
    private fun loadCSJShortMovieClassifyData() {
        DJXSdk.service().requestDramaCategoryList(object : IDJXService.IDJXCallback<MutableList<String>> {
            override fun onSuccess(categories: MutableList<String>?, p1: DJXOthers?) {
                // A null list leaves the pager without an adapter and the tabs unattached, so only
                // the empty layout shows. The categories are appended after the fixed "热门" entry,
                // so tab positions line up with titles; a recreated view's load adds only new ones.
                categories?.filterNot { it in titles }?.apply {
                    forEach {
                        fragments.add(ShortMovieFragment(it))
                    }
                    titles.addAll(this)
                    // The adapter is built from the same list object, so the pages added above
                    // are the ones it shows.
                    binding.viewPager.adapter = viewAdapter
                    // Keeps every page alive off screen. For example, with four pages the limit is
                    // 3, so swiping back never recreates a page.
                    binding.viewPager.offscreenPageLimit = fragments.size - 1
                    // This runs on each successful category load, once per view, with that view's
                    // tab layout and pager.
                    mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager,
                        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                            tab.text = titles[position]
                            if (position == 0) tab.tag = ""
                            tab.tag = titles[position]
                        })
                    // attach() creates one tab per adapter item and keeps the tabs and pager in
                    // step from then on.
                    mediator.attach()
                }
            }
            override fun onError(error: DJXError) {
                LogUtils.log(error.msg.toString())
            }
        })
    }

    /**
     * Runs in order: get the appliance, start the SDK, load the categories. Each step runs only
     * from the previous one's success callback.
     */
    private fun initAd(params: ShortMovieParams) {
        AdApplicationFactory.getInstance().getAppliance(requireContext(), AdNetworkType.CSJ, params.appId, object :
            IAdApplianceCallback {
            override fun <T : BaseAdAppliance?> onAppliance(appliance: T) {
                initSdk(params, object : DJXSdk.StartListener{
                    override fun onStartComplete(
                        success: Boolean,
                        msg: String?,
                        error: DJXError?
                    ) {
                        // A failed start does nothing, so the view keeps only the empty layout.
                        if (success)
                            loadCSJShortMovieClassifyData()
                    }

                })
            }

            // An appliance error is only logged; the SDK is never started for this view.
            override fun onError(error: String?) {
                LogUtils.log(error.toString())
            }
        })
    }
}
