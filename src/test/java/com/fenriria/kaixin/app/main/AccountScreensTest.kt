package com.fenriria.kaixin.app.main

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.services.IOssService
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.activity.EditNickNameActivity
import com.fenriria.kaixin.app.main.activity.MeTeamActivity
import com.fenriria.kaixin.app.main.activity.SettingActivity
import com.fenriria.kaixin.app.main.activity.UserInfoActivity
import com.fenriria.kaixin.app.main.activity.WalletReportActivity
import com.fenriria.kaixin.app.main.dialog.ShareRuleDialog
import com.fenriria.kaixin.app.main.fragment.MeFragment
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.math.RoundingMode
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** The account screens: me, team, settings, user info, nickname and wallet report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AccountScreensTest {
    private lateinit var server: StubServer

    /**
     * The server is started inside each test, so a test that fails before starting it must not
     * call stop.
     */
    @After
    fun stop() {
        if (::server.isInitialized) server.stop()
    }

    private val loginPage = "com.fenriria.kaixin.app.login.activity.LoginActivity"

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Consumes the next started intent and returns its H5Params address. This fails if that intent
     * carries no H5Params.
     */
    private fun openedPage(from: Activity) = (nextStarted(from).getSerializableExtra("H5Params") as H5Params).url

    /**
     * primaryClip!! fails if nothing has been copied yet.
     */
    private fun clipboard() =
        (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text

    /** MeFragment in the main screen's 我的 tab, with its feature grid laid out. */
    private fun me(): Pair<FragmentActivity, RecyclerView> {
        // Index 3 is the fourth tab of the main screen.
        val (host, tab) = mainTab(3)
        assertTrue(tab is MeFragment)
        val grid = host.findViewById<RecyclerView>(R.id.more_recycler_view)
        // Position 6 is the last of the seven features checked below. Once it is bound, the whole
        // grid is ready to tap.
        waitFor("the features") { grid.findViewHolderForAdapterPosition(6) != null }
        return host to grid
    }

    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun meLoggedOutShowsTheLoginPanelAndLeadsToLogin() {
        server = startApp()
        val (host, grid) = me()
        assertEquals(View.VISIBLE to View.GONE, host.findViewById<View>(R.id.ll_login).visibility to host.findViewById<View>(R.id.ll_user_info).visibility)
        assertEquals(listOf("积分订单", "其它订单", "收款账号", "玩转课堂", "我的收藏", "用户协议", "隐私政策"),
            (0..6).map { (grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.app_features_name)).text.toString() })
        assertNotNull(host.window.decorView.findText("提现申请1-3个工作日内审核到账"))
        host.click(R.id.ll_login)
        assertEquals(loginPage, nextStartedClass(host))
        // the protocols open without login; orders (after the interstitial) and the gated pages lead to login
        grid.tap(5)
        // The user agreement opens directly, with no login check.
        assertEquals("https://www.app-docs.example/docs/user_protocol.html", openedPage(host))
        // Orders show the interstitial first. The login check runs only after its close button is
        // tapped.
        grid.tap(0)
        waitFor("the interstitial") { host.window.decorView.findText("穿山甲 全屏视频") != null }
        host.window.decorView.findText("关闭")!!.performClick()
        assertEquals(loginPage, nextStartedClass(host))
        // Each gated button starts login. nextStartedClass consumes each start so they do not pile
        // up.
        for (button in listOf(R.id.tb_setting, R.id.btn_wallet_report, R.id.btn_share)) {
            host.click(button)
            assertEquals(loginPage, nextStartedClass(host))
        }
    }

    @Test
    fun meLoggedInShowsTheUserAndOpensEachTarget() {
        server = startApp()
        login()
        val (host, grid) = me()
        waitFor("the user") { host.text(R.id.tx_nick_name) == "Alice" }
        assertEquals(View.GONE to View.VISIBLE, host.findViewById<View>(R.id.ll_login).visibility to host.findViewById<View>(R.id.ll_user_info).visibility)
        assertEquals("KX1001", host.text(R.id.tx_share_code))
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.view_proxy_level).visibility)
        // createdFromResId shows which mipmap was set: the level 1 icon.
        assertEquals(com.fenriria.app.resource.R.mipmap.icon_proxy_level_1,
            shadowOf(host.findViewById<android.widget.ImageView>(R.id.img_proxy_level).drawable).createdFromResId)
        assertEquals("52000.00" to "6.40", host.text(R.id.tx_cash_total) to host.text(R.id.tx_commission_total))
        assertEquals(View.GONE, host.findViewById<View>(R.id.btn_manage).visibility)

        // pull-to-refresh reloads the user (getUserInfo(true)): a nickname changed elsewhere shows
        runBlocking { NetworkDataSource.updateNickName("Alice2") }
        // The tab fragment's root view is the SwipeRefreshLayout.
        val refresh = host.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as SwipeRefreshLayout
        assertTrue(refresh.isEnabled)
        // Setting isRefreshing does not call the listener. The private mListener is read and
        // called to act like a pull, and the screen must clear the flag when done.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the refresh") { !refresh.isRefreshing }
        assertEquals("Alice2", ApplicationViewModel.userInfo.value!!.nickName)
        waitFor("the new name") { host.text(R.id.tx_nick_name) == "Alice2" }

        // the team opens after the interstitial ad closes; within the ad interval the pages open at once
        host.click(R.id.btn_team_info)
        val content = host.window.decorView
        waitFor("the interstitial") { content.findText("穿山甲 全屏视频") != null }
        content.findText("关闭")!!.performClick()
        assertEquals(MeTeamActivity::class.java.name, nextStartedClass(host))
        host.click(R.id.btn_cash)
        // For these pages, H5Params carries only the path.
        assertEquals("/template1/wallet/integral", openedPage(host))
        host.click(R.id.btn_commission)
        assertEquals("/template1/wallet/commission", openedPage(host))
        grid.tap(2)
        assertEquals("/account/list", openedPage(host))
        // Each target is consumed in turn, so every button is checked against its own start.
        for ((button, page) in listOf(R.id.tb_setting to SettingActivity::class.java, R.id.ll_user_info to UserInfoActivity::class.java,
                R.id.img_avatar to UserInfoActivity::class.java, R.id.btn_wallet_report to WalletReportActivity::class.java)) {
            host.click(button)
            assertEquals(page.name, nextStartedClass(host))
        }
        host.click(R.id.btn_share)
        // The share dialog is a child fragment of the tab, committed asynchronously, so the looper
        // is idled before looking it up.
        shadowOf(host.mainLooper).idle()
        assertNotNull(host.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.findFragmentByTag("ShareDialog"))
        host.click(R.id.tx_share_code)
        assertEquals("KX1001", clipboard())
    }

    @Test
    fun teamShowsItsFiguresCopiesTheIdAndShares() {
        // Removes the "shareCode": "KX1003" entry from the server data, leaving one user with no
        // share code for the final check.
        server = startApp { it.replace("\"shareCode\": \"KX1003\",", "") }
        login()
        val team = openRoute("/appMain/team", MeTeamActivity::class.java)
        waitFor("the team") { team.text(R.id.tx_total_team_count) == "2" }
        // Bob joined today under Alice, Carol yesterday under Bob; 4.40 of the 6.40 commission came from shares
        assertEquals(listOf("1", "1", "1", "6.40", "4.40"), listOf(R.id.tx_total_count, R.id.tx_today_count,
            R.id.tx_yesterday_count, R.id.tx_taotal_team_amount, R.id.tx_amount).map { team.text(it) })
        assertEquals("Alice" to "KX1001", team.text(R.id.tx_nick_name) to team.text(R.id.tx_id))
        team.click(R.id.tx_id)
        assertEquals("KX1001", clipboard())
        team.click(R.id.tx_share_rule)
        shadowOf(team.mainLooper).idle()
        val rule = team.supportFragmentManager.findFragmentByTag("ShareRuleDialog") as ShareRuleDialog
        assertEquals("好友通过你的邀请码注册后，其观看广告所得的10%作为分成计入你的佣金钱包", rule.binding.txContent.text.toString())
        // turned (recreated), the screen keeps the rule, and its button still closes it
        val turned = Robolectric.buildActivity(MeTeamActivity::class.java).setup()
        waitFor("the team") { turned.get().text(R.id.tx_total_team_count) == "2" }
        turned.get().click(R.id.tx_share_rule)
        // The fragment manager restores the rule dialog after recreation, and the restored dialog
        // must show the same text.
        val kept = turned.recreate().get().supportFragmentManager.findFragmentByTag("ShareRuleDialog") as ShareRuleDialog
        assertEquals(rule.binding.txContent.text.toString(), kept.binding.txContent.text.toString())
        kept.binding.btnCancel.performClick()
        // Dismissal is committed asynchronously, so the looper runs before the tag is checked.
        shadowOf(turned.get().mainLooper).idle()
        assertNull(turned.get().supportFragmentManager.findFragmentByTag("ShareRuleDialog"))
        team.click(R.id.btn_share)
        shadowOf(team.mainLooper).idle()
        assertNotNull(team.supportFragmentManager.findFragmentByTag("ShareDialog"))
        team.click(R.id.label_team_total_count)
        assertEquals("/template1/agent/search", openedPage(team))
        // a user without a share code has none to show or copy
        login("13800000003", "carol123")
        val carol = openRoute("/appMain/team", MeTeamActivity::class.java)
        // Without a share code the id is empty, and copying it puts an empty string on the
        // clipboard.
        assertEquals("", carol.text(R.id.tx_id))
        carol.click(R.id.tx_id)
        assertEquals("", clipboard())
    }

    @Test
    fun settingsKeepSwitchesPerUserOpenTheirPagesAndLogOut() {
        server = startApp()
        login()
        val settings = openRoute("/appMain/setting", SettingActivity::class.java)
        assertEquals("v1.0.0", settings.text(R.id.tv_version))
        val news = settings.findViewById<Switch>(R.id.sw_news_message)
        assertTrue(news.isChecked)
        news.performClick()
        // The switch is stored per user as "NEWS_MESSAGE_" plus the user id. Alice's id is 1,
        // giving "NEWS_MESSAGE_1".
        assertFalse(SPUtils.getInstance().getBoolean("NEWS_MESSAGE_1", true))
        // A new settings page reads the stored value back, so the switch shows off.
        assertFalse(openRoute("/appMain/setting", SettingActivity::class.java).findViewById<Switch>(R.id.sw_news_message).isChecked)
        for ((button, page) in listOf(R.id.tb_setting_password to "/setting-pwd", R.id.tb_setting_pay_password to "/setting-pay-pwd")) {
            settings.click(button)
            assertEquals(page, openedPage(settings))
        }
        // A file in the image disk cache under cacheDir, which clearing the cache must delete.
        val cached = File(settings.cacheDir, "image_manager_disk_cache/a.0").apply { parentFile!!.mkdirs(); writeText("img") }
        settings.click(R.id.tb_clear_cache)
        // Advances the clock so the delayed clearing work and its toast run.
        shadowOf(settings.mainLooper).idleFor(Duration.ofSeconds(1))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "清除成功" }
        assertFalse(cached.exists())
        settings.click(R.id.tb_logout)
        assertFalse(ApplicationViewModel.loginStatus.value!!)
        assertTrue(settings.isFinishing)
        // Logging out ended the session, so the account deletion check logs in again.
        login()
        val again = openRoute("/appMain/setting", SettingActivity::class.java)
        again.click(R.id.tb_del_account)
        assertEquals("/deregister", openedPage(again))
        assertTrue(again.isFinishing)
    }

    @Test
    fun userInfoChangesTheAvatarAndTheNickname() {
        server = startApp()
        login()
        // The OSS client needs the config's ossConfig before the avatar can be uploaded. !! fails
        // if the config has none.
        ARouter.getInstance().navigation(IOssService::class.java).initOss(RuntimeEnvironment.getApplication(), ApplicationViewModel.appInfo.ossConfig!!)
        // Granting the permissions lets the picker open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val info = openRoute("/appMain/userInfo", UserInfoActivity::class.java)
        waitFor("the user") { info.text(R.id.tx_phone) == "13800000001" }
        assertEquals(listOf("Alice", "1", "去绑定"), listOf(R.id.tx_nick_name, R.id.tx_id, R.id.tx_share_by).map { info.text(it) })

        // the picker opens (it takes taps a moment apart); the picked (compressed) image is uploaded and becomes the avatar
        shadowOf(info.mainLooper).idleFor(Duration.ofSeconds(1))
        info.click(R.id.tb_edit_avatar)
        assertTrue(nextStartedClass(info).startsWith("com.luck.picture.lib"))
        val image = File(info.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Instead of driving the picker's screens, the result callback it registered is called
        // with a compressed image. The app uploads its compressPath.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply {
            isCompressed = true
            compressPath = image.absolutePath
        }))
        waitFor("the new avatar") { ApplicationViewModel.userInfo.value!!.avatar!!.isNotEmpty() }
        val avatar = ApplicationViewModel.userInfo.value!!.avatar!!
        assertEquals(avatar, runBlocking { NetworkDataSource.getUserInfo(false) }.data!!.userInfo!!.avatar)
        // Uploads land under the server's base address at /kaixin-oss/avatar/ followed by the user
        // id, which is 1 for Alice.
        assertTrue(avatar.startsWith(server.baseUrl() + "/kaixin-oss/avatar/1/"))
        // The downloaded size equals the file's size, so the compressed file was uploaded byte for
        // byte.
        assertEquals(image.length(), java.net.URL(avatar).readBytes().size.toLong())

        // the nickname page: an empty name is refused, a new one is saved everywhere
        info.click(R.id.tx_nick_name)
        val edit = startNext(info, EditNickNameActivity::class.java)
        val field = edit.findViewById<EditText>(R.id.tv_nick_name_eidt)
        assertEquals("Alice", field.text.toString())
        field.setText("")
        edit.click(R.id.tb_save)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "请输入昵称" }
        assertFalse(edit.isFinishing)
        field.setText("爱丽丝")
        edit.click(R.id.tb_save)
        waitFor("the save") { edit.isFinishing && ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("爱丽丝", runBlocking { NetworkDataSource.getUserInfo(false) }.data!!.userInfo!!.nickName)
        waitFor("the new name") { info.text(R.id.tx_nick_name) == "爱丽丝" }
    }

    @Test
    fun walletReportShowsEachPeriodsFigures() {
        server = startApp()
        login()
        val report = openRoute("/appMain/WalletReportActivity", WalletReportActivity::class.java)
        // today: 0.85 from ads and 0.30 of rewards in cash
        waitFor("today") { report.text(R.id.tx_ad_amount) == "0.85" }
        // The cash total is ads plus rewards: 0.85 + 0.30 = 1.15.
        assertEquals("1.15" to "0.30", report.text(R.id.tx_case_total) to report.text(R.id.tx_reward_amount))
        val tabs = report.findViewById<TabLayout>(R.id.report_tab)
        // Today comes last because it starts selected. Selecting it first would not change the
        // tab.
        for ((tab, period) in listOf(1 to "week", 2 to "month", 3 to "preMonth", 0 to "today")) {
            tabs.getTabAt(tab)!!.select()
            // Expected figures come straight from the server for each period.
            val expected = runBlocking { NetworkDataSource.getWalletReportDetails(period) }.data!!
            val figures = listOf(expected.cash.totalAmount, expected.commission.totalAmount, expected.cash.amount,
                expected.cash.extraAmount, expected.commission.amount, expected.commission.extraAmount)
                .map { it.setScale(2, RoundingMode.DOWN).toString() }
            val shown = { listOf(R.id.tx_case_total, R.id.tx_commission_toal, R.id.tx_ad_amount, R.id.tx_reward_amount,
                R.id.tx_share_amount, R.id.tx_shop_amount).map { report.text(it) } }
            // Each period loads asynchronously, so the test waits until all six figures match.
            waitFor(period) { shown() == figures }
        }
    }
}
