/*
 * Shows the user's drama watch history from the DJX SDK as a paged list, with a banner ad at the
 * bottom of the screen. onCreate inflates the layout, wires the list and the load-more listener,
 * then requests page 1; each later load-more requests pageIndex, which the success callback moves
 * forward so pages are fetched in order. A state layout switches between loading, empty, error and
 * content views, and its loading state is how the callbacks tell the first load from a load-more.
 * The banner ad is requested again on every onResume.
 */
package com.fenriria.app.ad.activity

import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dj.xny.common.recyclerview.MarginItemDecoration
import com.dj.xny.common.utils.PxUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.ad.adapter.ShortMoviePayHistoryAdapter
import com.fenriria.app.ad.databinding.ActivityShortMoviePayHistoryBinding
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.tencent.bugly.crashreport.CrashReport

import kotlinx.coroutines.launch

/**
 * 短剧历史记录界面
 */
class ShortMoviePayHistoryActivity : BaseActivity() {

    private lateinit var mBinding: ActivityShortMoviePayHistoryBinding
    /**
     * Created on first access, which happens in initViews when it is attached to the RecyclerView.
     */
    private val adapter: ShortMoviePayHistoryAdapter by lazy { ShortMoviePayHistoryAdapter() }

    /**
     * Page to request on the next load-more: set to 2 once the first page succeeds, then raised by
     * one after each load-more that returns items.
     */
    private var pageIndex = 1

    //初始化titleBar
    override fun initImmersionBar() {
        super.initImmersionBar()
        // Lays the status bar transparently over the toolbar with dark icons, and makes the
        // navigation bar transparent.
        ImmersionBar.with(this, false).apply {
            titleBar(com.fenriria.app.resource.R.id.toolbar)
            statusBarColor(com.fenriria.app.resource.R.color.transparent)
            statusBarDarkFont(true)
            navigationBarColor(com.fenriria.app.resource.R.color.transparent)
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShortMoviePayHistoryBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViews()
        // Runs after initViews because the callbacks use the binding and the adapter set up there.
        loadHistory(false)
    }

    override fun onResume() {
        super.onResume()
        // Requested in onResume rather than onCreate, so the banner is fetched again each time the
        // screen comes back to the foreground.
        showBannerAd()
    }

    private fun initViews() {
        mBinding.apply {
            btnBack.setOnClickListener {
                finish()
            }
            // Pull-to-refresh is off, so after the first page only load-more triggers further
            // requests.
            refreshLayout.setEnableRefresh(false)

            recyclerView.layoutManager = LinearLayoutManager(this@ShortMoviePayHistoryActivity)
            // Gives a 7 dp gap between items, converted to pixels for the decoration.
            recyclerView.addItemDecoration(MarginItemDecoration(PxUtils.dpToPx(this@ShortMoviePayHistoryActivity, 7).toInt()))
            recyclerView.adapter = adapter
            refreshLayout.setOnLoadMoreListener {
                loadHistory(true)
            }
        }
    }


    /**
     * Loads one page of 20 watch-history dramas. loadMore=false requests page 1 and replaces the
     * list; loadMore=true requests page pageIndex and appends it.
     */
    private fun loadHistory(loadMore: Boolean) {
        // Only the first load shows the full-screen loading view; the callbacks test this same
        // loading state to tell a first load from a load-more.
        if (!loadMore) mBinding.llStateLayout.showLoading(com.fenriria.app.uikit.R.layout.loading_view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        val callback = object : IDJXService.IDJXCallback<List<out DJXDrama>> {
            override fun onSuccess(datas: List<out DJXDrama>, others: DJXOthers?) {
                // View updates are posted to the main thread because the SDK callback is not
                // assumed to arrive there.
                runOnUiThread {
                    // An empty result while the loading view is up means the user has no history,
                    // so the empty view replaces the list and pageIndex stays unchanged.
                    if (mBinding.llStateLayout.isLoading() && datas.isEmpty()) {
                        mBinding.llStateLayout.showEmpty(
                            com.fenriria.app.uikit.R.layout.empty_view,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT),
                            com.fenriria.app.uikit.R.id.tx_hint,
                            "暂无历史记录"
                        )
                        return@runOnUiThread
                    }
                    if (!mBinding.llStateLayout.isShowingContent()) {
                        mBinding.llStateLayout.showContent()
                    }

                    // Load more appends the next page; the first page replaces the list.
                    if (loadMore) adapter.addDramas(datas) else adapter.replaceDramas(datas)

                    // Example: after page 1, pageIndex is 2; a load-more returning 20 dramas
                    // appends them and sets pageIndex to 3; a later empty page ends load-more with
                    // the no-more-data state.
                    if (loadMore && datas.isEmpty()) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else if (loadMore) {
                        mBinding.refreshLayout.finishLoadMore()
                        pageIndex++
                    } else {
                        // Only an explicit hasMore of false marks the end; a null others is
                        // treated as more data being available.
                        if (others != null && !others.hasMore) {
                            mBinding.refreshLayout.finishRefreshWithNoMoreData()
                        } else {
                            mBinding.refreshLayout.finishLoadMore()
                        }
                        // After the first page, load more goes on with page 2.
                        pageIndex = 2
                    }
                }
            }

            override fun onError(error: DJXError) {

                // An error during the first full-screen load shows the error view; a failure on a
                // later load-more only ends the load-more indicator.
                if (mBinding.llStateLayout.isLoading()) {
                    mBinding.llStateLayout.showError(com.fenriria.app.uikit.R.layout.error_view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                } else {
                    mBinding.refreshLayout.finishLoadMore(false)
                }
            }
        }

        // 获取历史剧单页数据
        val page = if (!loadMore) 1 else pageIndex
        // Each request asks for 20 dramas.
        DJXSdk.service().getDramaHistory(page, 20, callback)

    }

    private fun showBannerAd() {
        scope.launch {
            try {
                // Fetches the ad configuration for the banner slot from the backend; this suspends
                // inside the activity's coroutine scope.
                val response = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
                val params = response.data
                // The returned parameters are changed in place to a height of 100 and the full
                // screen width in dp before they are passed on to the ad service.
                if (params != null) {
                    params.height = 100
                    params.width = PxUtils.screenWidthDp(this@ShortMoviePayHistoryActivity).toInt()
                }

                // The banner is shown only when the response reports success and carries data;
                // every ad event callback is ignored.
                if (response.isSuccess) {
                    response.data?.let {
                        ARouter.getInstance()
                            .navigation(IAdService::class.java)
                            .showBannerAd(this@ShortMoviePayHistoryActivity, mBinding.adBottomLayout, it, object : IAdCallback {
                                override fun onExposure(ad: Any?) = Unit
                                override fun onClose(ext: Map<String, Any?>) = Unit
                                override fun onClick() = Unit
                                override fun onError(errorCode: Int?, error: String?) = Unit
                            }, null)
                    }
                }
            } catch (e: Exception) {
                // Any failure is reported to Bugly, wrapped with a message, and the screen goes on
                // without a banner.
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }
    }
}
