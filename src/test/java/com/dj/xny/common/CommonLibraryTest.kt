package com.dj.xny.common

import android.Manifest
import com.dj.xny.common.utils.AESEncrypt
import com.dj.xny.common.utils.DateTimeUtil
import com.dj.xny.common.utils.NumberUtils
import com.dj.xny.common.utils.PermissionUtils
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ZLibUtils
import java.math.BigDecimal
import java.util.Calendar
import java.util.zip.InflaterInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The expected strings are the literal output and must match character for character, including
 * units and any trailing space.
 */
@RunWith(RobolectricTestRunner::class)
class CommonLibraryTest {

    @Test
    fun formatSecondsSplitsIntoDaysHoursMinutesSeconds() {
        // Leading zero units are dropped, and a remainder of exactly one day prints only "1天".
        assertEquals("59秒", DateTimeUtil.formatSeconds(59))
        assertEquals("1分1秒", DateTimeUtil.formatSeconds(61))
        assertEquals("1时1分1秒", DateTimeUtil.formatSeconds(3661))
        assertEquals("1天", DateTimeUtil.formatSeconds(86400))
        assertEquals("1天1时1分1秒", DateTimeUtil.formatSeconds(90061))
        // 86465 = 86400 + 65 s, so the zero hour between day and minute is kept.
        assertEquals("1天0时1分5秒", DateTimeUtil.formatSeconds(86465))
    }

    @Test
    fun formatElapsedPadsEachFieldAndIsEmptyForNothing() {
        // 3_723_000 ms = 1 h 2 min 3 s; the day field appears only when it is nonzero, and then
        // unpadded.
        assertEquals("01:02:03", DateTimeUtil.formatElapsed(3_723_000L))
        assertEquals("1:01:01:01", DateTimeUtil.formatElapsed(90_061_000L))
        assertEquals("01:00:05", DateTimeUtil.formatElapsed(3_605_000L))
        // Zero milliseconds gives an empty string, not "00:00:00".
        assertEquals("", DateTimeUtil.formatElapsed(0L))
    }

    @Test
    fun parseTimeReadsThePatternAndIsZeroWhenTheTextDoesNotMatch() {
        // Calendar.clear() zeroes the time fields, so the expected value is midnight of the parsed
        // day in the default time zone.
        assertEquals(Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 4) }.timeInMillis, DateTimeUtil.parseTime("20240304", "yyyyMMdd"))
        // Text that does not match the pattern returns 0 instead of throwing.
        assertEquals(0L, DateTimeUtil.parseTime("March", "yyyyMMdd"))
    }

    @Test
    fun aPermissionIsGrantedOnlyWhenTheSystemSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(PermissionUtils.checkPermission(app, Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(PermissionUtils.checkPermission(app, Manifest.permission.CAMERA))
    }

    @Test
    fun formatRelativeShowsTimeTodayAndFullDateLongAgo() {
        // Only hour and minute change, so the date stays today; the hour is not padded.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 5) }
        assertEquals("9:05", DateTimeUtil.formatRelative(today.time))
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 4, 18, 30) }
        // The full-date form ends with a space, and the assertion keeps it.
        assertEquals("2020/3/4 18:30 ", DateTimeUtil.formatRelative(old.time))
    }

    @Test
    fun preferencesStoreReadAndRemove() {
        val sp = SPUtils.getInstance()
        sp.putString("k", "v")
        sp.put("n", 42L)
        assertEquals("v", sp.getString("k", ""))
        assertEquals(42L, sp.getLong("n", 0L))
        sp.remove("k")
        // After remove, the default passed to getString comes back.
        assertEquals("none", sp.getString("k", "none"))
    }

    @Test
    fun encryptedDeviceInfoRoundTrips() {
        val key = "0123456789abcdef"
        val json = """{"deviceBrand":"robolectric","buildLevel":35}"""
        val packed = ZLibUtils.deflate(AESEncrypt.encrypt(json, key)!!.toByteArray())
        assertNotEquals(json, String(packed))
        // Decoding runs in reverse order: inflate first, then decrypt with the same key.
        assertEquals(json, AESEncrypt.decrypt(String(InflaterInputStream(packed.inputStream()).readBytes()), key))
    }

    @Test
    fun numbersAreScaledHalfUp() {
        assertEquals("62.50", NumberUtils.formatNumberScale(62.5, 2))
        // HALF_UP scaling: 2.345 at scale 2 becomes 2.35, and null formats as "0.00".
        assertEquals("2.35", NumberUtils.formatNumberScale(BigDecimal("2.345"), 2))
        assertEquals("0.00", NumberUtils.formatNumberScale(null, 2))
    }
}
