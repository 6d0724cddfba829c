package com.fenriria.app.ad

import android.content.pm.PackageInfo
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.services.AdService
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdService
import com.fenriria.kaixin.app.main.AdEvents
import com.fenriria.kaixin.app.main.closeAdPage
import com.fenriria.kaixin.app.main.findText
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.token
import com.fenriria.kaixin.app.main.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** AdService found by type, over the ad SDK stand-ins, with ad codes from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AdServiceTest {
    /**
     * The third value is the label prefix searched for on screen and the message for failed
     * assertions.
     */
    companion object {
        /** Each network the factory creates: its app, a code of it, and the name its stand-in shows. */
        private val networks = listOf(
            Triple(AdNetworkType.CSJ, "5620702" to "103000901", "穿山甲"),
            Triple(AdNetworkType.KS, "90010" to "90010901", "快手"),
            Triple(AdNetworkType.SIG_MOB, "30001" to "3000100901", "SigMob"),
        )
    }

    private lateinit var server: StubServer
    private lateinit var service: AdService
    private lateinit var activity: FragmentActivity
    private lateinit var content: ViewGroup

    @Before
    fun setUp() {
        server = startApp()
        // The cast fails if ARouter resolves IAdService to any class other than AdService.
        service = ARouter.getInstance().navigation(IAdService::class.java) as AdService
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        content = activity.findViewById(android.R.id.content)
    }

    /** A code of [type] handed out by the server, moved to [network] as an H5 page may pass it. */
    private fun params(type: AdCodeType, network: Triple<AdNetworkType, Pair<String, String>, String>): AdShowParams {
        // data!! fails at once if the server hands back no code for this type.
        val code = runBlocking { NetworkDataSource.getMediationCodeType(type) }.data!!
        // copy keeps the server's other fields, such as requestId, and replaces only the network,
        // app and code.
        return code.copy(appType = network.first.value, appId = network.second.first, codeId = network.second.second)
    }

    /** Shows a full-screen ad, checks its page, closes it and returns what the caller got. */
    private fun closePage(label: String, events: AdEvents): Map<String, Any?> {
        // The page must appear before it is closed and be gone afterwards; the caller's close map
        // is returned.
        waitFor(label) { content.findText(label) != null }
        content.closeAdPage(label)
        waitFor("the close of $label") { events.close != null }
        assertNull(content.findText(label))
        return events.close!!
    }

    @After
    fun stop() = server.stop()

    /**
     * Each container is appended to content, so the newest is always the last child.
     */
    private fun container() = FrameLayout(activity).also { content.addView(it) }

    @Test
    fun rewardAdsAreRewardedReportedAndUploadTheNextEcpm() {
        // Reward reports credit the logged-in user's wallet, so a token must be saved first.
        ApplicationViewModel.saveToken(token("13800000001", "alice123"))
        fun points() = runBlocking { NetworkDataSource.getUserInfo(true) }.data!!.wallet!!.points.total
        val before = points()
        // Three networks credit 100 points each, so the points grow by 300.
        for (network in networks) {
            val events = AdEvents()
            service.showRewardAd(activity, params(AdCodeType.REWARD_VIDEO, network), true, events)
            val result = closePage("${network.third} 激励视频", events)
            // The network name labels the assertion, so a failure shows which network broke.
            assertEquals(network.third, true, result["isReward"])
            assertNull(result["errorMsg"])
            // SigMob preloads the next ad: its eCPM (12.5) is uploaded and comes back as the next reward
            assertEquals(if (network.first == AdNetworkType.SIG_MOB) "0.62" else "", result["nextCPM"])
        }
        // each report credited the user's points wallet (100 a reward)
        assertEquals(300, (points() - before).toInt())
    }

    @Test
    fun interstitialAndFullScreenAdsShowTheirTypeOnEachNetwork() {
        // CSJ shows 全屏视频 for both calls; SigMob shows 插屏 for both; KS differs between the two
        // calls.
        val interstitials = mapOf(AdNetworkType.CSJ to "全屏视频", AdNetworkType.KS to "插屏", AdNetworkType.SIG_MOB to "插屏")
        val fullScreens = mapOf(AdNetworkType.CSJ to "全屏视频", AdNetworkType.KS to "全屏视频", AdNetworkType.SIG_MOB to "插屏")
        for (network in networks) {
            val interstitial = AdEvents()
            service.showInterstitialAd(activity, params(AdCodeType.INTERSTITIAL_FULL, network), interstitial)
            assertNull(closePage("${network.third} ${interstitials[network.first]}", interstitial)["errorCode"])
            val fullScreen = AdEvents()
            service.showFullScreenAd(activity, params(AdCodeType.INTERSTITIAL_FULL, network), fullScreen)
            assertNull(closePage("${network.third} ${fullScreens[network.first]}", fullScreen)["errorCode"])
        }
        // the short-drama player's unlock ad is the interstitial
        val unlock = AdEvents()
        // showAd is expected to show the interstitial page, here on KS.
        service.showAd(activity, params(AdCodeType.INTERSTITIAL_FULL, networks[1]), unlock)
        closePage("快手 插屏", unlock)
        // a GDT code, a network the factory does not create
        val unsupported = AdEvents()
        // GDT is not created by the factory, so the request is refused rather than shown.
        service.showInterstitialAd(activity, params(AdCodeType.INTERSTITIAL_FULL, Triple(AdNetworkType.GDT, "1200000001" to "4000000031", "")), unsupported)
        waitFor("the refusal") { unsupported.error != null }
        // The error is reported as "code:message", and the same message is shown as a toast.
        assertEquals("500:不支持的通道", unsupported.error)
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "不支持的通道" }
    }

    @Test
    fun splashAdsShowInTheirContainerUntilSkipped() {
        for (network in networks) {
            val events = AdEvents()
            val container = container()
            // Clicking the skip text ends the splash and empties its container.
            service.showSplashScreenAd(activity, container, params(AdCodeType.SPLASH, network), events)
            waitFor("${network.third} splash") { container.findText("${network.third} 开屏") != null }
            container.findText("跳过")!!.performClick()
            waitFor("the splash's end") { events.close != null }
            assertEquals(0, container.childCount)
        }
        // a CSJ splash that fails to load ends at once with its error
        val failed = AdEvents()
        // An empty codeId makes the CSJ load fail, yet close is still called with an errorCode.
        service.showSplashScreenAd(activity, container(), params(AdCodeType.SPLASH, networks[0]).copy(codeId = ""), failed)
        waitFor("the failed splash's end") { failed.close != null }
        assertNotNull(failed.close!!["errorCode"])
    }

    @Test
    fun feedAdsShowInTheirContainerAndReportTheirExposure() {
        for (network in networks) {
            val events = AdEvents()
            val container = container()
            service.showFeedAd(activity, container, params(AdCodeType.DRAW, network), events)
            waitFor("${network.third} feed exposure") { events.exposed }
            assertNotNull(container.findText("${network.third} 信息流"))
            // The exposure map carries the eCPM, checked against 12.5 within ±0.5.
            assertEquals(12.5, ((events.exposure as Map<*, *>)["eCPM"] as Number).toDouble(), 0.5)
        }
        // a shown SigMob ad leaves the shared pool, and is destroyed when its container goes
        assertTrue(SigMobApplication.warpList.none { it.render })
        // SigMob is the last network, so its container is the last child; removing it from the
        // window destroys the ad.
        val sigMob = content.getChildAt(content.childCount - 1) as ViewGroup
        content.removeView(sigMob)
        waitFor("the SigMob ad's destroy") { sigMob.childCount == 0 }
    }

    @Test
    fun bannerAdsHandBackTheirViewWhichDestroysThem() {
        for (network in networks) {
            val events = AdEvents()
            val container = container()
            var adView: IAdView? = null
            var handedBack = false
            // The callback runs once, with the banner view or null where the network has none.
            service.showBannerAd(activity, container, params(AdCodeType.BANNER, network), events) {
                adView = it
                handedBack = true
            }
            waitFor("${network.third} banner") { handedBack }
            if (network.first == AdNetworkType.KS) {
                // Kuaishou has no banner
                assertNull(adView)
                continue
            }
            waitFor("${network.third} banner exposure") { events.exposed }
            assertNotNull(container.findText("${network.third} Banner"))
            // destroy takes the banner out of its container.
            adView!!.destroy()
            assertNull(container.findText("${network.third} Banner"))
        }
    }

    @Test
    fun gdtShowsARewardedAdWhenCheckedDirectly() {
        // GDT is built directly here because the factory does not create it.
        val gdt = GDTAdApplication("1200000001")
        var started = false
        gdt.init(activity, object : BaseAdAppliance.AdInitCallback {
            override fun onSuccess() {
                started = true
            }

            override fun onFailure(ex: String?) {}
        })
        waitFor("GDT start") { started }
        val events = AdEvents()
        gdt.showRewardAd(activity, AdShowParams(requestId = "9", codeId = "4000000031", userId = "1"), events)
        waitFor("the first ad") { content.findText("4000000031") != null }
        // a second request while the first shows: each ad keeps its own callbacks
        val second = AdEvents()
        gdt.showRewardAd(activity, AdShowParams(requestId = "10", codeId = "4000000032", userId = "1"), second)
        val result = closePage("4000000031", events)
        assertEquals(true, result["isReward"])
        assertEquals("gdt", result["sdkName"])
        // Each close reports the requestId of its own call as recordId, here "10".
        assertEquals("10", closePage("4000000032", second)["recordId"])
    }

    @Test
    fun deviceSecurityCheckRefusesWhatTheConfigTurnsOn() {
        val config = ApplicationInfo().apply {
            allowAccessibility = false
            allowEmptySimCard = false
            checkUsbDebug = true
            checkDevelopment = true
            checkBlacklistApp = true
            blacklistApp = listOf("com.example.cheat.clicker")
        }
        ApplicationViewModel.appInfo = config
        fun refusal() = try {
            service.checkDeviceSecurity(activity)
            null
        } catch (e: Exception) {
            e.message
        }
        // With none of the conditions present, the check returns without throwing.
        assertNull(refusal())
        val settings = activity.contentResolver
        Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        assertEquals("请关闭系统无障碍服务后尝试", refusal())
        // Each flag is relaxed after its refusal so that the next check is reached; the assertions
        // follow the order in which the service checks.
        config.allowAccessibility = true
        val telephony = activity.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        assertEquals("请插手机卡后尝试", refusal())
        config.allowEmptySimCard = true
        Settings.Global.putInt(settings, Settings.Global.ADB_ENABLED, 1)
        assertEquals("请关闭设备开发者模试后尝试", refusal())
        config.checkUsbDebug = false
        Settings.Global.putInt(settings, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        // Developer settings fail with the same message as USB debugging.
        assertEquals("请关闭设备开发者模试后尝试", refusal())
        config.checkDevelopment = false
        // An installed package whose name is on blacklistApp is refused.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.cheat.clicker" })
        assertEquals("检测到风险软件请卸载后尝试", refusal())
    }

    @Test
    fun aRefusedDeviceGetsTheCheckMessageInsteadOfARewardAd() {
        server.stop()
        // The replacement only takes effect if the config text matches exactly, spacing included.
        server = startApp { it.replace("\"allowEmptySimCard\": true", "\"allowEmptySimCard\": false") }
        ApplicationViewModel.saveToken(token("13800000001", "alice123"))
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val events = AdEvents()
        service.showRewardAd(activity, params(AdCodeType.REWARD_VIDEO, networks[0]), true, events)
        waitFor("the refusal") { events.error != null }
        assertEquals("500:请插手机卡后尝试", events.error)
        assertNull(content.findText("穿山甲 激励视频"))
        // A refused device gets neither an ad page nor a close event, only the error.
        assertNull(events.close)
    }
}
