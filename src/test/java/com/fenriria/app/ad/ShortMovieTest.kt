package com.fenriria.app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.ad.activity.*
import com.fenriria.app.ad.adapter.CSJShortMovieAdapter
import com.fenriria.app.ad.csj.DJXHolder
import com.fenriria.app.ad.dialog.UnLockShoreMovieDialog
import com.fenriria.app.ad.fragment.ShortMovieFragment
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.fragment.H5Fragment
import com.fenriria.kaixin.app.main.bridge
import com.fenriria.kaixin.app.main.closeAdPage
import com.fenriria.kaixin.app.main.findText
import com.fenriria.kaixin.app.main.host
import com.fenriria.kaixin.app.main.js
import com.fenriria.kaixin.app.main.nextStarted
import com.fenriria.kaixin.app.main.nextStartedClass
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.startNext
import com.fenriria.kaixin.app.main.waitFor
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import android.os.Looper
import java.time.Duration

/** The short-drama screens on the short-drama SDK stand-in (catalog of 32 dramas: 都市, 逆袭, 古装, 甜宠). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ShortMovieTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startApp()
        // The SDK starts asynchronously, so every case waits for isStartSuccess.
        DJXHolder.init(RuntimeEnvironment.getApplication(), "SDK_Setting_5620702.json", null)
        waitFor("the SDK") { DJXSdk.isStartSuccess() }
        // the SDK keeps its play history in the process: each case starts with none
        (DJXSdk.service().javaClass.getDeclaredField("history").apply { isAccessible = true }.get(DJXSdk.service()) as MutableList<*>).clear()
    }

    @After
    fun stop() = server.stop()

    /**
     * commitNow makes the fragment's view exist on return.
     */
    private fun add(fragment: Fragment) = host().also { it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow() }
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun RecyclerView.count() = adapter!!.itemCount
    private fun loadMore(layout: SmartRefreshLayout, what: String, done: () -> Boolean) {
        // a user pulls after the list has settled (the last load's finish runs 300 ms after its page)
        waitFor("the load to end") { layout.state == RefreshState.None }
        // One second covers the 300 ms delay before the last load's finish.
        idle(1)
        layout.autoLoadMore()
        // done is checked only after the layout is idle again, so counts are read after the page
        // is applied.
        waitFor(what) { layout.state == RefreshState.None && done() }
    }
    /** Clicks the row holding this text, as a finger on it does. */
    private fun View.tap() = generateSequence(this) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun homeShowsHotAndACategoryTabEachWithSearchAndHistory() {
        val home = ARouter.getInstance().build("/moduleAd/shortMovie").navigation() as Fragment
        val host = add(home)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Five tabs: 热门 first, then the four categories.
        waitFor("the category tabs") { tabs.tabCount == 5 }
        assertEquals(listOf("热门", "都市", "逆袭", "古装", "甜宠"), (0 until 5).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(2)!!.select()
        val pager = home.requireView().findViewById<ViewPager2>(R.id.view_pager)
        waitFor("the 逆袭 page") { pager.currentItem == 2 && home.childFragmentManager.fragments.any { it is ShortMovieFragment && it.classify == "逆袭" && it.isResumed } }
        val grid = home.childFragmentManager.fragments.first { it is ShortMovieFragment && it.classify == "逆袭" }
        val list = grid.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the 逆袭 dramas") { list.count() == 8 }
        assertEquals(setOf("逆袭"), (list.adapter as CSJShortMovieAdapter).items.map { it.type }.toSet())
        // a recreated view keeps its tabs and each page its dramas
        host.supportFragmentManager.beginTransaction().detach(home).commitNow()
        host.supportFragmentManager.beginTransaction().attach(home).commitNow()
        waitFor("the tabs again") { home.requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount == 5 }
        assertEquals(8, grid.requireView().findViewById<RecyclerView>(R.id.recycler_view).count())
        // a page the system recreates keeps its category
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The system rebuilds fragments with the no-argument constructor, so the category must
        // survive in saved state, not in this argument.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ShortMovieFragment("古装")).commitNow()
        val restored = screen.recreate().get().supportFragmentManager.fragments.filterIsInstance<ShortMovieFragment>().single()
        waitFor("the 古装 dramas") { restored.requireView().findViewById<RecyclerView>(R.id.recycler_view).count() > 0 }
        assertEquals(setOf("古装"), (restored.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as CSJShortMovieAdapter).items.map { it.type }.toSet())
        for ((button, next) in listOf(R.id.btn_search to ShortMovieSearchActivity::class.java, R.id.btn_history to ShortMoviePayHistoryActivity::class.java)) {
            home.requireView().findViewById<View>(button).performClick()
            assertEquals(next.name, nextStartedClass(host))
        }
    }

    @Test
    fun gridPagesOnLoadMoreWithoutDuplicatesRefreshesAndOpensTheDetail() {
        val grid = ShortMovieFragment().also { add(it) }
        val list = grid.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as CSJShortMovieAdapter
        // Pages hold 20 dramas; the 32 in the catalog fill page 1 and 12 on page 2.
        waitFor("page 1") { list.count() == 20 }
        loadMore(grid.refreshLayout, "page 2") { list.count() == 32 }
        // Ids stay in order with no repeats across pages.
        assertEquals((1001L..1032L).toList(), adapter.items.map { it.id })
        // page 3 is empty: no more data, nothing more to load
        loadMore(grid.refreshLayout, "the end") { true }
        assertEquals(32, list.count())
        // Once no more data is left, autoLoadMore refuses and returns false.
        assertFalse(grid.refreshLayout.autoLoadMore())
        grid.refreshLayout.autoRefresh()
        // A refresh replaces the list with page 1 only.
        waitFor("page 1 again") { !grid.refreshLayout.isRefreshing && list.count() == 20 }
        assertEquals((1001L..1020L).toList(), adapter.items.map { it.id })
        waitFor("the rows") { list.childCount > 0 }
        // The second row is id 1002.
        list.getChildAt(1).performClick()
        val intent = nextStarted(grid.requireActivity())
        assertEquals(CSJShortMovieDetailActivity::class.java.name to 1002L, intent.component!!.className to intent.getLongExtra("id", 0))
    }

    private fun openDetail(id: Long): CSJShortMovieDetailActivity {
        val host = host()
        CSJShortMovieDetailActivity.start(host, id)
        return startNext(host, CSJShortMovieDetailActivity::class.java).also { d -> waitFor("the drama") { d.text(R.id.tx_title).isNotEmpty() } }
    }

    @Test
    fun detailShowsTheDramaEpisodeGroupsAndSameCategoryAndPlays() {
        val detail = openDetail(1004)
        assertEquals("神医下山", detail.text(R.id.tx_title))
        assertEquals("山中学艺十年的少年下山行医，一手银针救人无数。", detail.text(R.id.tx_info))
        assertEquals("共95集", detail.text(R.id.tx_total))
        val tabs = detail.findViewById<TabLayout>(R.id.tab_layout)
        // Groups of 30: 95 episodes make 1-30, 31-60, 61-90 and 91-95.
        assertEquals(listOf("1-30集", "31-60集", "61-90集", "91-95集"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val commend = detail.findViewById<RecyclerView>(R.id.commend_recycler_view)
        waitFor("the same-category dramas") { commend.count() == 8 }
        assertEquals(setOf("逆袭"), (commend.adapter as CSJShortMovieAdapter).items.map { it.type }.toSet())
        // the last group holds 91-95; tapping 92 plays it
        tabs.getTabAt(3)!!.select()
        val pager = detail.findViewById<ViewPager2>(R.id.view_pager)
        waitFor("episode 92") { pager.findText("92") != null }
        // swiped back to 61-90, a tap on the still-selected 91-95 tab goes back to it
        pager.setCurrentItem(2, false)
        tabs.getTabAt(3)!!.select()
        assertEquals(3, pager.currentItem)
        // The last group's page holds exactly its 5 episodes.
        assertEquals(5, generateSequence<View>(pager.findText("92")) { it.parent as? View }.filterIsInstance<RecyclerView>().first().count())
        pager.findText("92")!!.tap()
        assertEquals(CSJShortMoviePlayActivity::class.java.name, nextStartedClass(detail))
        // peekDrama holds the drama handed to the player, with index as the episode number.
        assertEquals(1004L to 92, CSJShortMoviePlayActivity.peekDrama()!!.let { it.id to it.index })
        detail.findViewById<View>(R.id.btn_play).performClick()
        assertEquals(CSJShortMoviePlayActivity::class.java.name, nextStartedClass(detail))
    }

    @Test
    fun playerResumesWhereItStoppedAndUnlocksAfterTheInterstitials() {
        val detail = openDetail(1011)
        detail.findViewById<View>(R.id.btn_play).performClick()
        var player = Robolectric.buildActivity(CSJShortMoviePlayActivity::class.java, nextStarted(detail)).setup()
        val episode = { player.get().findViewById<ViewGroup>(R.id.layout_content).findText("甜心来袭 第")!! }
        waitFor("episode 1") { episode().text == "甜心来袭 第1集 / 共36集" }
        idle(2)
        player.pause().stop().destroy()
        // Stopping after 2 s saves the position in ms under "<id>_duration".
        assertEquals(2000L, SPUtils.getInstance().getLong("1011_duration"))
        // the next open goes on from 2 s
        player = Robolectric.buildActivity(CSJShortMoviePlayActivity::class.java).setup()
        idle(1)
        player.pause().stop().destroy()
        assertEquals(3000L, SPUtils.getInstance().getLong("1011_duration"))
        player = Robolectric.buildActivity(CSJShortMoviePlayActivity::class.java).setup()
        // episodes 1-3 are free (shortEpisodeInterval 3); 4 is locked and asks to unlock
        repeat(3) { episode().performClick() }
        assertEquals("甜心来袭 第4集 (未解锁)", episode().text)
        val cancelled = ShadowDialog.getLatestDialog() as UnLockShoreMovieDialog
        // The dialog offers to unlock 3 episodes, the same as the free interval.
        assertEquals("解锁3集", cancelled.findViewById<TextView>(R.id.tx_un_lock_count).text)
        cancelled.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(cancelled.isShowing)
        assertEquals("甜心来袭 第4集 (未解锁)", episode().text)
        // unlocking runs shortInterstitialNum (2) interstitials, then plays 5-7
        episode().performClick()
        val dialog = ShadowDialog.getLatestDialog() as UnLockShoreMovieDialog
        dialog.findViewById<View>(R.id.btn_un_lock).performClick()
        val content = player.get().findViewById<ViewGroup>(android.R.id.content)
        repeat(2) {
            // Episode 5 stays locked until both interstitials have been closed.
            assertEquals("甜心来袭 第5集 (未解锁)", episode().text)
            waitFor("interstitial ${it + 1}") { content.findText("穿山甲 全屏视频") != null }
            content.closeAdPage("穿山甲 全屏视频")
        }
        waitFor("episode 5") { episode().text == "甜心来袭 第5集 / 共36集" }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun searchPagesShowsEmptyResultsKeepsHistoryChipsAndClears() {
        var search = open(ShortMovieSearchActivity::class.java)
        val root = { search.findViewById<ViewGroup>(android.R.id.content) }
        assertNotNull(root().findText("暂无搜索历史"))
        val results = { search.findViewById<RecyclerView>(R.id.search_recycler_view) }
        val find = { q: String -> search.findViewById<EditText>(R.id.edit_search).setText(q); search.findViewById<View>(R.id.btn_search).performClick() }
        // 23 titles have "的": 20, then 3, then the end
        find("的")
        waitFor("page 1") { results().count() == 20 }
        val paging = search.findViewById<SmartRefreshLayout>(R.id.swipe_refresh_layout)
        loadMore(paging, "page 2") { results().count() == 23 }
        loadMore(paging, "the end") { true }
        assertEquals(23, results().count())
        assertFalse(paging.autoLoadMore())
        // a new search pages anew: 首富 ends at its first page, 的 after it loads its second
        find("首富")
        waitFor("首富") { results().count() == 3 }
        find("的")
        waitFor("page 1 again") { results().count() == 20 }
        loadMore(paging, "page 2 again") { results().count() == 23 }
        find("不存在")
        waitFor("the empty result") { root().findText("暂无搜索记录") != null }
        // clear text shows the history again, with the chips of the searches that found dramas
        search.findViewById<View>(R.id.btn_clear_search).performClick()
        assertEquals("" to View.GONE, search.text(R.id.edit_search) to search.findViewById<View>(R.id.ll_search_state_layout).visibility)
        // The reopened screen reads the saved history: "的" and "首富" make 2 chips even though "的"
        // was searched twice.
        search = open(ShortMovieSearchActivity::class.java)
        val chips = search.findViewById<RecyclerView>(R.id.search_history_recycler_view)
        assertEquals(2, chips.count())
        chips.findText("的")!!.tap()
        assertEquals("的", search.text(R.id.edit_search))
        waitFor("the chip's search") { results().count() == 20 }
        search.findViewById<View>(R.id.btn_clear_search_history).performClick()
        // Clearing the history empties the chips at once.
        assertEquals(0, chips.count())
        // the history sits hidden under the results, now with its empty view
        assertNotNull(root().findText("暂无搜索历史", shownOnly = false))
    }

    @Test
    fun watchHistoryIsEmptyFirstThenPagesWhatWasPlayedWithABanner() {
        val empty = open(ShortMoviePayHistoryActivity::class.java)
        val root = { a: Activity -> a.findViewById<ViewGroup>(android.R.id.content) }
        waitFor("the empty state") { root(empty).findText("暂无历史记录") != null }
        waitFor("the banner") { empty.findViewById<ViewGroup>(R.id.ad_bottom_layout).findText("穿山甲 Banner") != null }
        // 21 plays at episode 2 are one more than a page of 20, so history has a second page.
        for (id in 1001L..1021L) {
            CSJShortMoviePlayActivity.setDrama(DJXDrama().also { it.id = id; it.index = 2 })
            // Destroying the player is what records the play in history.
            Robolectric.buildActivity(CSJShortMoviePlayActivity::class.java).setup().pause().stop().destroy()
        }
        val history = open(ShortMoviePayHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("page 1") { list.count() == 20 }
        waitFor("the rows") { list.childCount > 0 }
        // newest first, at the episode played
        assertEquals("龙王的归来 允看至2", list.getChildAt(0).let { it.findViewById<TextView>(R.id.tx_name).text.toString() + " " + it.findViewById<TextView>(R.id.tx_count).text })
        val paging = history.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        loadMore(paging, "page 2") { list.count() == 21 }
        // Once rows exist, the empty text is absent.
        assertEquals(21 to null, list.count() to root(history).findText("暂无历史记录"))
    }

    @Test
    fun h5BridgeGivesTheCategoriesAPageOfDramasAndOpensADrama() {
        val host = host()
        // The bridge is checked in both the H5 activity and the H5 tab fragment.
        H5Activity.start(host, H5Params().apply { url = "/task" })
        val page = Robolectric.buildActivity(H5Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tab = H5Fragment("/task").also { add(it) }
        for (web in listOf(page.findViewById<WebView>(com.fenriria.app.uikit.R.id.web_view), tab.webView!!)) {
            // Waits for the JS callback carrying this responseId, then strips the wrapper to leave
            // the response data.
            val answer = { id: String -> waitFor("answer $id") { web.js?.contains("responseId:\"$id\"") == true }; web.js!!.substringAfter("responseData:").removeSuffix("})") }
            web.bridge("getShortMovieClassify?callbackId=c")
            assertEquals("[\"都市\",\"逆袭\",\"古装\",\"甜宠\"]", answer("c"))
            // The classify value is 逆袭, URL-encoded.
            web.bridge("searchShortMovie?callbackId=s&classify=%E9%80%86%E8%A2%AD&page=1")
            val category = com.alibaba.fastjson.JSON.parseObject(answer("s"))
            assertEquals(false, category["hasMore"])
            // The 8 逆袭 dramas fit on one page, so hasMore is false.
            assertEquals(listOf(1004, 1005, 1006, 1018, 1019, 1020, 1021, 1022), category.getJSONArray("data").map { (it as Map<*, *>)["id"].toString().toInt() })
            web.bridge("searchShortMovie?callbackId=r&page=1")
            val hot = com.alibaba.fastjson.JSON.parseObject(answer("r"))
            // 热门 page 1 holds 20 of the 32 dramas and reports more.
            assertEquals(true to 20, hot["hasMore"] to hot.getJSONArray("data").size)
            // a page past the end is the last
            web.bridge("searchShortMovie?callbackId=e&page=3")
            // Page 3 lies past all 32 dramas and reports no more.
            assertEquals(false, com.alibaba.fastjson.JSON.parseObject(answer("e"))["hasMore"])
        }
        // playShorMovie, spelled as the bridge names it, opens the detail screen for the id.
        page.findViewById<WebView>(com.fenriria.app.uikit.R.id.web_view).bridge("playShorMovie?id=1004")
        val intent = nextStarted(page)
        assertEquals(CSJShortMovieDetailActivity::class.java.name to 1004L, intent.component!!.className to intent.getLongExtra("id", 0))
    }
}
