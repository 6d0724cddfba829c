package com.fenriria.app.ad

import android.app.Application
import com.kwai.adclient.kscommerciallogger.model.c_2
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.cache.WaterfallCache
import com.velrilio.sdk.models.Waterfall
import com.velrilio.sdk.models.WaterfallResponse
import com.velrilio.sdk.storage.StorageDirs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import com.kwai.adclient.kscommerciallogger.KsCommercialLogger as KsLogger

/** The SDK pieces of the first commit: the SigMob waterfall cache and the Kuaishou logger. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkPiecesTest {

    @Test
    fun waterfallCacheKeepsAPlacementUntilItExpires() {
        // Starting the SDK is what gives StorageDirs a cache directory.
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "30001")
        val cache = WaterfallCache.getInstance()
        cache.writeWaterfall(WaterfallResponse("sign-1", Waterfall(600)), "p1")
        val file = File(StorageDirs.getCacheDir(), "p1")
        // "key" is false while the entry is fresh.
        assertEquals(false, cache.readWaterfall("p1")!!["key"])
        // Backdating the file by 700 s moves it past its expiry, so "key" turns true.
        file.setLastModified(System.currentTimeMillis() - 700_000)
        assertEquals(true, cache.readWaterfall("p1")!!["key"])
        // Loading with the saved sign hands it back and makes it fresh again; another sign gets nothing.
        assertNull(cache.loadWaterfall("sign-2", "p1"))
        assertEquals("sign-1", cache.loadWaterfall("sign-1", "p1")!!.sign)
        assertEquals(false, cache.readWaterfall("p1")!!["key"])
        // A waterfall without expiry is not kept.
        cache.writeWaterfall(WaterfallResponse("sign-1", Waterfall(0)), "p1")
        // Writing a waterfall with 0 leaves nothing readable for the placement.
        assertNull(cache.readWaterfall("p1"))
    }

    @Test
    fun loggerSendsEntriesOnlyOnceItHasASink() {
        val sent = mutableListOf<String>()
        val entry = c_2("ad_sdk", null, null, "tag", JSONObject().put("k", 1), null)
        // This entry is logged before init and is dropped rather than queued, so sent holds only
        // the later one.
        KsLogger.getInstance().log(entry)
        KsLogger.getInstance().init(object : com.kwai.adclient.kscommerciallogger.a.a_2 {}, { category, text -> sent.add("$category $text") }, null, false, false)
        KsLogger.getInstance().log(entry)
        // The sink receives the category and the entry's string form.
        assertEquals(listOf("ad_sdk " + entry), sent)
    }
}
