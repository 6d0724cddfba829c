/*
 * Drama search screen with a search box, a wrapping chip list of past keywords stored through
 * SPUtils, and a paged result list from DJX search. Tapping a chip fills the box and clicks
 * search. The search button clears the results, hides the history and starts a new search through
 * loadDramas. A non-empty new search saves the keyword to history and into searchKeyword, which
 * blocks repeating the same search. Load-more requests page, which the success callback moves
 * forward, and clearing the box resets searchKeyword and brings the history back.
 */
package com.fenriria.app.ad.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dj.xny.common.recyclerview.MarginItemDecoration
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.SPUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fenriria.app.ad.adapter.ShortMovieSearchAdapter
import com.fenriria.app.ad.adapter.ShortMovieSearchHistoryAdapter
import com.fenriria.app.ad.databinding.ActivityShortMovieSearchBinding
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.uikit.ext.addAfterTextChangedListener
import com.fenriria.app.uikit.ext.hideKeyboard

/**
 * Storage key for the history, kept as a set of strings; clearing the history writes an empty set
 * under it.
 */
const val searchHistoryKey = "SHORT_MOVIE_SEARCH_HISTORY"

@Route(path = "/moduleAd/shortMovieSearch")
class ShortMovieSearchActivity : BaseActivity() {
    private lateinit var mBinding: ActivityShortMovieSearchBinding

    /**
     * Page to request on the next load-more: set to 2 after any first page, then raised by one
     * after each load-more that returns items.
     */
    private var page = 1

    /**
     * Keyword of the last new search that returned results; empty means no such search since the
     * screen opened or since the box was cleared.
     */
    private var searchKeyword: String = ""

    private val historyAdapter by lazy {
        // A chip tap writes its keyword into the box, then performClick runs the search button's
        // listener, so history searches go through the same checks as typed ones.
        ShortMovieSearchHistoryAdapter {
            mBinding.editSearch.text = Editable.Factory.getInstance().newEditable(it)
            mBinding.btnSearch.performClick()
        }
    }

    private val movieAdapter by lazy { ShortMovieSearchAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityShortMovieSearchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        loadHistory()
    }

    private fun initView() {
        mBinding.swipeRefreshLayout.setOnRefreshListener { loadDramas() }
        // Load-more keeps the current keyword and appends the next page.
        mBinding.swipeRefreshLayout.setOnLoadMoreListener { loadDramas(isLoadMore = true) }

        // 监听内容输入区域
        mBinding.editSearch.addAfterTextChangedListener { text ->
            if (text.isNotEmpty()) {
                // The clear button is visible only while the box holds text.
                mBinding.btnClearSearch.visibility = View.VISIBLE
            } else {
                mBinding.btnClearSearch.visibility = View.GONE
            }
        }

        // 清空内容
        mBinding.btnClearSearch.setOnClickListener {
            mBinding.editSearch.text.clear()
            // Resetting the keyword lets the same word be searched again after the box is cleared.
            searchKeyword=""
            mBinding.llSearchStateLayout.visibility = View.GONE
            mBinding.llSearchHistory.root.visibility = View.VISIBLE
        }

        mBinding.btnBack.setOnClickListener { finish() }

        mBinding.swipeRefreshLayout.setEnableRefresh(false)
        mBinding.llSearchHistory.searchHistoryRecyclerView.apply {
            this.layoutManager = FlexboxLayoutManager(this@ShortMovieSearchActivity).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            this.adapter = historyAdapter
        }
        mBinding.btnSearch.setOnClickListener {
            // A search with an empty box does nothing.
            if (mBinding.editSearch.text.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Example: after a search for "abc" that returned results, pressing search again with
            // "abc" keeps the current list and sends no request.
            if (searchKeyword == mBinding.editSearch.text.toString()) {
                return@setOnClickListener
            }
            // Old results are dropped before the loading view appears, so a failed or empty search
            // never shows the previous keyword's dramas.
            movieAdapter.clearDramas()
            mBinding.llSearchHistory.root.visibility = View.GONE
            mBinding.editSearch.hideKeyboard()
            loadDramas(isNewSearch = true)
        }
        mBinding.llSearchHistory.btnClearSearchHistory.setOnClickListener {
            // Writes an empty set to clear the stored history; loadHistory then shows the empty
            // history view.
            SPUtils.getInstance().put(searchHistoryKey, hashSetOf<String>())
            loadHistory()
        }
        mBinding.searchRecyclerView.apply {
            layoutManager=LinearLayoutManager(this@ShortMovieSearchActivity)
            this.addItemDecoration(MarginItemDecoration(PxUtils.dpToPx(this@ShortMovieSearchActivity,
                7).toInt()))
            adapter = movieAdapter
        }
    }

    /**
     * isNewSearch shows the loading view and lets a non-empty result be saved to history;
     * isLoadMore requests page and appends; all other calls fetch page 1 and replace the list.
     */
    private fun loadDramas(isNewSearch: Boolean = false, isLoadMore: Boolean = false) {
        if (isNewSearch) {
            // The loading view is not shown again if a load is already in progress.
            if (!mBinding.llSearchStateLayout.isLoading()) {
                mBinding.llSearchStateLayout.showLoading(com.fenriria.app.uikit.R.layout.loading_view,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
        // The result area is hidden while the history is shown, so it is made visible for every
        // request.
        if (mBinding.llSearchStateLayout.visibility == View.GONE) {
            mBinding.llSearchStateLayout.visibility = View.VISIBLE
        }

        val callback = object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(datas: List<DJXDrama>, others: DJXOthers?) {
                runOnUiThread {
                    // Only a new search with results saves the keyword: it is added to the chips,
                    // the whole chip list is written back as a set, and the text is read from the
                    // box when the callback runs.
                    if (isNewSearch && datas.isNotEmpty()) {
                        historyAdapter.addItem(mBinding.editSearch.text.toString())
                        SPUtils.getInstance().put(searchHistoryKey,
                            historyAdapter.items.toSet())
                        searchKeyword = mBinding.editSearch.text.toString()
                    }
                    // An empty new search shows the empty view and leaves searchKeyword unchanged,
                    // so the same word can be searched again.
                    if (mBinding.llSearchStateLayout.isLoading() && isNewSearch) {
                        if (datas.isEmpty()) {
                            mBinding.llSearchStateLayout.showEmpty(com.fenriria.app.uikit.R.layout.empty_view,
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT), com.fenriria.app.uikit.R.id.tx_hint, "暂无搜索记录")
                            return@runOnUiThread
                        }

                    }
                    if (!mBinding.llSearchStateLayout.isShowingContent()) {
                        mBinding.llSearchStateLayout.showContent()
                    }
                    // A first page replaces the list; a load-more appends to it.
                    if (!isLoadMore) movieAdapter.replaceDramas(datas) else movieAdapter.addDramas(datas)
                    if (isLoadMore && datas.isEmpty()) {
                        mBinding.swipeRefreshLayout.finishLoadMoreWithNoMoreData()
                        return@runOnUiThread
                    }
                    // Example: a new search sets page to 2; a load-more returning 20 dramas
                    // appends them and sets page to 3.
                    if (isLoadMore) {
                        mBinding.swipeRefreshLayout.finishLoadMore()
                        page += 1
                        return@runOnUiThread
                    }
                    //如果hasMore为false,则说明服务端已经没有更多数据
                    if (others?.hasMore == false) {
                        mBinding.swipeRefreshLayout.finishRefreshWithNoMoreData()
                    } else {
                        mBinding.swipeRefreshLayout.resetNoMoreData()
                    }

                    // After a first page (new search or refresh) load-more goes on from page 2.
                    page = 2
                }
            }

            // 加载数据失败
            override fun onError(error: DJXError) {
                // A failure during the initial loading state replaces the screen with the error
                // view. Otherwise (a load-more) the current list stays and the load-more ends failed.
                if (mBinding.llSearchStateLayout.isLoading()) {
                    mBinding.llSearchStateLayout.showError(com.fenriria.app.uikit.R.layout.error_view,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT))
                } else {
                    mBinding.swipeRefreshLayout.finishLoadMore(false)
                }
            }
        }

        // The keyword is read from the box at request time, with page 1 for any load except
        // load-more and 20 results per page.
        DJXSdk.service().searchDrama(mBinding.editSearch.text.toString(), true, if (!isLoadMore) 1 else page, 20,
            callback)
    }

    private fun loadHistory() {
        // A missing stored set is treated as empty.
        val history = SPUtils.getInstance().getStringSet(searchHistoryKey, mutableSetOf())
            ?: mutableSetOf()
        // The chips are rebuilt from storage, which is how clearing the history empties the list
        // on screen.
        historyAdapter.replaceItems(history)

        // 显示空视图
        if (history.isEmpty()) {
            mBinding.llSearchHistory.llStateLayout.showEmpty(com.fenriria.app.uikit.R.layout.empty_view,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT), com.fenriria.app.uikit.R.id.tx_hint, "暂无搜索历史")
        } else {
            // With stored keywords, the state layout shows the chip list instead of the empty
            // view.
            mBinding.llSearchHistory.llStateLayout.showContent()
        }
    }
}
