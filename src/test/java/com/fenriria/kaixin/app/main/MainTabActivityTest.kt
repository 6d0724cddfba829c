package com.fenriria.kaixin.app.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenriria.app.ad.fragment.ShortMovieMainFragment
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.fenriria.kaixin.app.main.activity.MainTabActivity
import com.fenriria.kaixin.app.main.fragment.HomeFragment
import com.fenriria.kaixin.app.main.fragment.MeFragment
import com.fenriria.kaixin.app.main.fragment.TaskCentreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The main tabs, opened as MeApp's navigation callback opens them, and links, under the app's own MeApp. */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {
    /**
     * Assigned by each test through startApp and stopped after it, so every test gets a server
     * seeded afresh.
     */
    private lateinit var server: StubServer

    @After
    fun stop() = server.stop()

    /**
     * Opens the mall H5 page from a bare host. Robolectric only records a started activity, so the
     * page is built from the intent that start left on the host.
     */
    private fun mall(): H5Activity {
        val host = host()
        H5Activity.start(host, H5Params().apply { url = "/mall" })
        return Robolectric.buildActivity(H5Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * single fails when no tab or more than one tab is visible in the container, so this also
     * checks that switching hides the other tabs.
     */
    private fun MainTabActivity.shown(): Fragment = supportFragmentManager.fragments.single { it.id == R.id.fragment_container && it.isVisible }

    /**
     * Tabs are the direct children of the bottom navigation, in the config's order.
     */
    private fun MainTabActivity.tab(index: Int) = findViewById<LinearLayout>(R.id.bottom_navigation).getChildAt(index)

    /**
     * single fails unless the tab holds exactly one TextView, its label.
     */
    private fun MainTabActivity.label(index: Int) = tab(index).allViews().filterIsInstance<TextView>().single()

    private val Activity.web get() = findViewById<WebView>(R.id.web_view)

    @Test
    fun theMallPageOpensTheTabItAsksForAndTheOpenHostSwitches() {
        server = startApp()
        val page = mall()
        // Type 3 asks for the short-movie tab, and the page finishes itself once it has passed the
        // request on.
        page.web.bridge("open_native_page?nativePageType=3")
        assertTrue(page.isFinishing)
        // The tab screen is started from the application rather than the page, so its intent is
        // read from the application's shadow.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(MainTabActivity::class.java, app.nextStartedActivity).setup()
        val main = controller.get()
        assertTrue(main.shown() is ShortMovieMainFragment)
        assertEquals(listOf("首页", "短剧", "任务", "我的"), (0..3).map { main.label(it).text.toString() })
        // textSize is in pixels, so dividing by scaledDensity gives sp. At density 2, 24 px reads
        // as 12 sp.
        val sp = main.resources.displayMetrics.scaledDensity
        // Unselected tab 0 is grey at 11 sp. The selected tab 1 is green at 12 sp.
        assertEquals(listOf(Color.parseColor("#999999") to 11f, Color.parseColor("#26ceb4") to 12f),
            (0..1).map { main.label(it).currentTextColor to main.label(it).textSize / sp })

        // a tab's own page asks for the task tab: the open host selects it and keeps the others
        main.tab(0).performClick()
        (main.shown() as HomeFragment).webView!!.bridge("open_native_page?nativePageType=1")
        // newIntent hands the second request to the open screen instead of building a new one.
        controller.newIntent(app.nextStartedActivity)
        assertTrue(main.shown() is TaskCentreFragment)
        // Short movie, home and task are all still in the container: switching hides tabs and does
        // not remove them.
        assertEquals(3, main.supportFragmentManager.fragments.count { it.id == R.id.fragment_container })
        main.tab(3).performClick()
        assertTrue(main.shown() is MeFragment)
        // Tearing the screen down keeps it from reacting to login changes made later in the run.
        controller.pause().stop().destroy()
    }

    @Test
    fun tabsAreLabelledWhenBuiltAndALoginOnlyTabAsksForLogin() {
        // The greedy .* with DOT_MATCHES_ALL runs to the last "Native"} entry, so the short-movie
        // tab and every tab after it go. Only home and the team tab are left.
        server = startApp { it.replace(Regex("""\{"text": "短剧".*"Native"\}""", RegexOption.DOT_MATCHES_ALL),
            """{"text": "团队", "target": "/appMain/team", "linkType": "Native"}""") }
        // the page asks for tab 3, which this config lacks
        val main = Robolectric.buildActivity(MainTabActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java).putExtra(MainTabActivity.EXTRA_TAB, 3)).setup().get()
        // Both labels are set even though the requested tab 3 does not exist in this config.
        assertEquals(listOf("首页", "团队"), (0..1).map { main.label(it).text.toString() })
        main.tab(1).performClick()
        // No one is logged in, so tapping the team tab starts login instead of switching to it.
        assertEquals(LoginActivity::class.java.name, nextStartedClass(main))
    }

    @Test
    fun aLinkOpensTheMainPage() {
        server = startApp()
        val page = mall()
        page.web.bridge("navigate_open_url?url=kaixin%3A%2F%2Fopen%2Fgoods")
        val link = shadowOf(page).nextStartedActivity
        // resolveActivity shows the manifest routes this scheme to MainActivity.
        assertEquals(MainActivity::class.java.name, page.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // The link's path is appended to the web base: /goods becomes baseUrl + "/h5/goods".
        assertEquals(server.baseUrl() + "/h5/goods", shadowOf(main.web).lastLoadedUrl)
    }
}
