/*
 * Shows short dramas in a three-column grid, fetched page by page from the DJX SDK inside a
 * pull-to-refresh layout. The first resume loads the first page, pulling down reloads from page
 * one, and pulling up fetches the next page. Each load gets a CSJ appliance from the factory,
 * starts the SDK if it has not started yet, and then requests recommended dramas or, when classify
 * is set, that category. A nested callback ends the refresh or load-more state, then on the main
 * thread replaces or appends the adapter's items and advances pageNum, which it shares with the
 * fragment. refreshLayout is set in onViewCreated and must exist before onResume or any load
 * result uses it.
 */
package com.fenriria.app.ad.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dj.xny.common.recyclerview.GridSpaceItemDecoration
import com.dj.xny.common.utils.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.ad.R
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.adapter.BaseShortMovieAdapter
import com.fenriria.app.ad.adapter.CSJShortMovieAdapter
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.ShortMovieParams
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ShortMovieFragment(classify: String = "") : BaseFragment() {

    // Kept in the arguments, which the system hands back to a fragment it recreates.
    val classify: String get() = arguments?.getString("classify") ?: ""

    /**
     * Inside init the name classify means the constructor parameter, not the property, so the
     * bundle holds the value passed in; an empty string makes loadData ask for recommendations
     * instead of a category.
     */
    init {
        arguments = Bundle().apply { putString("classify", classify) }
    }

    /**
     * Counts the pages already shown. Requests ask for pageNum + 1, so the first request asks for
     * page 1, and only addDataToAdapter raises it, and only when a page returned items.
     */
    private var pageNum = 0
    /**
     * Only the first onResume starts a load; later resumes only re-enable the refresh layout.
     */
    private var initialLoaded = false
    /**
     * Applied to top_layout in onViewCreated and in setTopLayoutHeight, so a height set before the
     * view exists still takes effect; 0 until set.
     */
    private var topLayoutHeight = 0

    // Set in onViewCreated, so a recreated view gets its own.
    private lateinit var recyclerView: RecyclerView

    /**
     * The SDK callbacks reach this through the fragment, so reading it before onViewCreated
     * throws.
     */
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Survives view recreation; addDataToAdapter casts it to CSJShortMovieAdapter.
     */
    private lateinit var adapter: BaseShortMovieAdapter<*>

    private fun onRefresh(it: RefreshLayout) {
        // A refresh starts again from the first page.
        pageNum = 0
        // All three load paths build the same params; CSJ is the only network type loadAd acts on.
        val params = ShortMovieParams()
        params.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
        params.networkType = AdNetworkType.CSJ.value
        // Passed to DJXSdk.init as the settings code, which is used only while the SDK has not
        // started yet.
        params.code = "SDK_Setting_5620702.json"
        loadAd(false, params)
    }

    /**
     * pageNum is left as is, so this asks for the page after the last one that returned items.
     */
    private fun onLoadMore(it: RefreshLayout) {
        val params = ShortMovieParams()
        params.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
        params.networkType = AdNetworkType.CSJ.value
        params.code = "SDK_Setting_5620702.json"
        loadAd(true, params)
    }

    override fun initImmersionBar() {
        // 沉浸式状态栏设置
        ImmersionBar.with(this, false).run {
            statusBarColor(com.fenriria.app.resource.R.color.white)
            statusBarDarkFont(true)
            navigationBarColor(com.fenriria.app.resource.R.color.transparent)
            init()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.fragment_short_movie, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Stops pull gestures while the fragment is not in the foreground; onResume turns them
        // back on.
        refreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        refreshLayout.isEnabled = true
        // 首次自动加载
        if(!initialLoaded){
            val params = ShortMovieParams()
            params.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
            params.networkType = AdNetworkType.CSJ.value
            params.code = "SDK_Setting_5620702.json"
            // Runs as a load-more, so results are appended to the empty list, and a failure ends
            // load-more rather than refresh. Because initialLoaded stays true, a recreated view
            // keeps its items and does not load them twice.
            loadAd(true, params)
            initialLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 调整顶部布局高度
        view.findViewById<View>(R.id.top_layout).layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topLayoutHeight)

        recyclerView = view.findViewById(R.id.recycler_view)
        refreshLayout = view.findViewById(R.id.smart_refresh)
        // 初始化短剧; a recreated view shows the dramas already loaded
        if (!::adapter.isInitialized) adapter = CSJShortMovieAdapter()
        recyclerView.addItemDecoration(GridSpaceItemDecoration(requireContext(), 3, 8, 13))
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // Starts disabled; the following onResume enables it.
        refreshLayout.isEnabled = false
    }

    // 启动sdk
    private fun startSdk(
        shortMovieParams: ShortMovieParams, listener: DJXSdk.StartListener
    ) {
        // 如果sdk已启动成功，直接回调成功
        if (DJXSdk.isStartSuccess()) {
            // An SDK that has already started reports success at once, with an empty message and
            // no error.
            listener.onStartComplete(true, "", null)
            return
        }
        // 初始化并启动
        DJXSdk.init(requireContext(), shortMovieParams.code, DJXSdkConfig.Builder().build())
        DJXSdk.start(listener)
    }

    /**
     * 加载短剧
     */
    private fun loadData(loadMore: Boolean) {
        // 如果没有传入分类ID,请求推荐短剧
        if (classify.isEmpty()) {
            // Pages hold 20 items. Each call gets a new callback that carries its own loadMore
            // flag, so overlapping loads finish their own state.
            DJXSdk.service().requestAllDramaByRecommend(
                pageNum + 1,
                20,
                CsjShortMovieCallback(loadMore, this)
            )
        } else {
            // 请求分类短剧
            DJXSdk.service().requestDramaByCategory(
                classify,
                pageNum + 1,
                20,
                CsjShortMovieCallback(loadMore, this)
            )
        }
    }

    /**
     * 请求短剧广告
     */
    fun loadAd(loadMore: Boolean, params: ShortMovieParams) {
        // 抖音
        if (AdNetworkType.CSJ.value == params.networkType) {
            // 获取广告工厂
            AdApplicationFactory.getInstance().getAppliance(requireContext(), AdNetworkType.CSJ, params.appId,
                object : IAdApplianceCallback {
                    // SDK 启动结果回调
                    private fun onSdkStarted(
                        fragment: ShortMovieFragment,
                        loadMore: Boolean,
                        success: Boolean,
                        message: String?,
                        error: DJXError?
                    ) {
                        // 启动成功，加载短剧
                        if (success) fragment.loadData(loadMore) else {
                            // A failed start ends the state that matches the load; finishRefresh
                            // is only called while a refresh is actually running.
                            if (loadMore) fragment.refreshLayout.finishLoadMore(false) else {
                                // 请求失败
                                if (fragment.refreshLayout.isRefreshing) {
                                    fragment.refreshLayout.finishRefresh(false)
                                }
                            }
                        }
                    }

                    // 传入泛型表示可以传入任意广告基类
                    override fun <T : BaseAdAppliance> onAppliance(appliance: T) {
                        val fragment = this@ShortMovieFragment
                        // The appliance itself is not read here; its arrival only triggers
                        // starting the SDK.
                        fragment.startSdk(
                            params,
                            DJXSdk.StartListener { success: Boolean, message: String?, error: DJXError? ->
                                onSdkStarted(fragment, loadMore, success, message, error)
                            })
                    }

                    // 接口请求失败
                    override fun onError(error: String?) {
                        // Same ending as a failed SDK start, and the error is logged as well.
                        if (loadMore) {
                            refreshLayout.finishLoadMore(false)
                        } else {
                            if (refreshLayout.isRefreshing) {
                                refreshLayout.finishRefresh(false)
                            }
                        }
                        LogUtils.log(error.toString())
                    }
                })
        }
    }

    // 请求短剧的回调
    private class CsjShortMovieCallback(
        private val loadMore: Boolean,
        private val fragment: ShortMovieFragment
    ) : IDJXService.IDJXCallback<List<DJXDrama>> {
        /**
         * The third argument of finishLoadMore and finishRefresh marks no more data. Traced: the
         * last page with items passes true; an empty last page or a page with more to come passes
         * false. Each call finishes after 300 ms.
         */
        override fun onSuccess(datas: List<DJXDrama>?, others: DJXOthers?) {
            // 结束刷新或加载，并设置是否没有更多数据
            if (others == null || !others.hasMore) {
                if (datas == null || datas.isEmpty()) {
                    if (loadMore) fragment.refreshLayout.finishLoadMore(
                        300,
                        true,
                        false
                    ) else if (fragment.refreshLayout.isRefreshing) {
                        fragment.refreshLayout.finishRefresh(300, true, false)
                    }
                } else {
                    if (loadMore) fragment.refreshLayout.finishLoadMore(
                        300,
                        true,
                        true
                    ) else if (fragment.refreshLayout.isRefreshing) {
                        fragment.refreshLayout.finishRefresh(300, true, true)
                    }
                }
            } else {
                if (loadMore) fragment.refreshLayout.finishLoadMore(
                    300,
                    true,
                    false
                ) else if (fragment.refreshLayout.isRefreshing) {
                    fragment.refreshLayout.finishRefresh(300, true, false)
                }
            }

            // 向adapter添加数据
            datas?.let {
                // Adapter changes are posted to the main looper, while the refresh state above is
                // finished directly on the callback's thread.
                Handler(Looper.getMainLooper()).post {
                    addDataToAdapter(
                        loadMore,
                        fragment,
                        it
                    )
                }
            }
        }

        override fun onError(error: DJXError) {
            // Code and message are joined with nothing between them.
            LogUtils.log((error.code.toString() + "" + error.msg))
            if (loadMore) {
                fragment.refreshLayout.finishLoadMore(false)
            } else {
                if (fragment.refreshLayout.isRefreshing) {
                    fragment.refreshLayout.finishRefresh(false)
                }
            }
        }

        companion object {
            // 在主线程更新列表数据，刷新时先清空
            private fun addDataToAdapter(
                loadMore: Boolean,
                fragment: ShortMovieFragment,
                datas: List<DJXDrama>
            ) {
                // A refresh clears and then adds. For example, a refresh that returns 20 dramas
                // shows exactly those 20 and moves pageNum from 0 to 1.
                if (!loadMore) {
                    (fragment.adapter as CSJShortMovieAdapter).clearItems()
                }
                (fragment.adapter as CSJShortMovieAdapter).addItems(datas)
                // The next load asks the page after the one just shown.
                if (datas.isNotEmpty()) fragment.pageNum++
            }
        }
    }

    /**
     * Stores the height so that onViewCreated reapplies it. The view that is already showing is
     * updated now; with no view yet, the value is only stored.
     */
    fun setTopLayoutHeight(topLayoutHeight: Int) {
        this.topLayoutHeight = topLayoutHeight
        // 获取布局控件
        view?.findViewById<View>(R.id.top_layout)?.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                this.topLayoutHeight
            )
    }
}
