package com.fenriria.kaixin.app.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.activity.WalletWithdrawActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** WalletWithdrawActivity (/appMain/WalletWithdrawActivity) as the H5 page opens it, its refusals, and the login gate of the account routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class WalletWithdrawTest {
    private lateinit var server: StubServer

    @After
    fun stop() {
        // Guarded because a test can fail before startApp assigns server.
        if (::server.isInitialized) server.stop()
    }

    /**
     * walletType 4 is the cash wallet. The H5 page passes walletType and appId as int extras.
     */
    private fun withdraw(walletType: Int = 4) = openRoute("/appMain/WalletWithdrawActivity", WalletWithdrawActivity::class.java) {
        withInt("walletType", walletType)
        withInt("appId", 1001)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Rows bind after layout posts to the looper, so the holder is awaited before it is read.
     */
    private fun RecyclerView.row(position: Int): View {
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Waits until the latest toast is this text. ShadowToast.reset lets the same text be awaited
     * again later.
     */
    private fun toast(text: String) = waitFor(text) { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun withdrawsAfterTheInterstitialAndLowersTheBalance() {
        server = startApp()
        login()
        val page = withdraw()
        val screen = page.window.decorView
        // The balance arrives from the server after the page opens.
        waitFor("the cash wallet") { screen.text(R.id.tx_amount) == "25.80" }
        val grades = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The wallet offers two grades, 1 and 10 yuan.
        assertEquals(listOf("1", "10"), (0..1).map { grades.row(it).text(R.id.tx_big_amount) })
        assertEquals("现金满1元可提现", screen.text(R.id.tx_remark))
        assertEquals("提现支付宝账号：王爱丽", screen.text(R.id.tx_account))

        // the account dialog lists the accounts; tapping the chosen one keeps it, add opens its page
        page.findViewById<View>(R.id.btn_select_account).performClick()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val account = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.row(0)
        assertEquals("王爱丽", account.text(R.id.tx_account))
        account.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("提现支付宝账号：王爱丽", screen.text(R.id.tx_account))
        page.findViewById<View>(R.id.btn_select_account).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.tb_add_account)!!.performClick()
        // Adding an account opens the H5 page /account/add.
        assertEquals("/account/add", (nextStarted(page).getSerializableExtra("H5Params") as H5Params).url)

        // 10 yuan: the interstitial first, then the withdrawal
        grades.row(1).performClick()
        page.findViewById<View>(R.id.btn_submit).performClick()
        // The first withdrawal shows the full-screen ad and is sent only once the ad is closed.
        waitFor("the interstitial") { screen.findText("穿山甲 全屏视频") != null }
        screen.findText("关闭")!!.performClick()
        toast("提现成功")
        // 25.80 - 10 = 15.8.
        assertEquals("15.8", screen.text(R.id.tx_amount))
        // within the ad interval the next one goes straight through
        ShadowToast.reset()
        // The ad showed moments ago, so this submit skips it. 15.8 - 10 = 5.8.
        page.findViewById<View>(R.id.btn_submit).performClick()
        toast("提现成功")
        assertNull(screen.findText("穿山甲 全屏视频"))
        assertEquals("5.8", screen.text(R.id.tx_amount))
        // a grade over the balance is refused
        page.findViewById<View>(R.id.btn_submit).performClick()
        // 5.8 is below the chosen 10, so the request is refused and the balance stays.
        toast("余额不足")
        assertEquals("5.8", screen.text(R.id.tx_amount))

        page.findViewById<View>(R.id.btn_withdraw_record).performClick()
        // The record page carries this page's appId and walletType.
        assertEquals("/template1/wallet/withdrawRecord?appId=1001&walletType=4",
            (nextStarted(page).getSerializableExtra("H5Params") as H5Params).url)
        // a wallet the server does not pay out has no grades: submitting asks for one
        val refused = withdraw(5)
        // Wallet 5 gets no grades, and the page says so as it opens.
        toast("该钱包不支持提现")
        refused.findViewById<View>(R.id.btn_submit).performClick()
        toast("请选择提现金额")
    }

    @Test
    fun withoutAnAccountNothingIsSubmittedAndLoggedOutRoutesLeadToLogin() {
        server = startApp()
        login("13800000002", "bob12345")
        val page = withdraw()
        val screen = page.window.decorView
        // This user holds 0.30 and has no withdrawal account.
        waitFor("the cash wallet") { screen.text(R.id.tx_amount) == "0.30" }
        page.findViewById<View>(R.id.btn_select_account).performClick()
        assertEquals(View.VISIBLE, (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.tv_empty)!!.visibility)
        page.findViewById<View>(R.id.btn_submit).performClick()
        toast("请选择提现账号")

        ApplicationViewModel.logout()
        val host = host()
        // Each route is checked logged out through LoginNavigationCallback.
        for (path in listOf("/appMain/team", "/appMain/setting", "/appMain/userInfo", "/appMain/editNickName",
                "/appMain/WalletReportActivity", "/appMain/WalletWithdrawActivity")) {
            ARouter.getInstance().build(path).navigation(host, LoginNavigationCallback())
            // The path is the assertion message, so a failure names the route.
            assertEquals(path, "com.fenriria.kaixin.app.login.activity.LoginActivity", nextStartedClass(host))
        }
    }
}
