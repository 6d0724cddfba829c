package com.fenriria.app.uikit

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.uikit.activity.ScanActivity
import com.king.zxing.util.CodeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics so the canvas really draws the code and frames hold real pixels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanActivityTest {
    private fun startScan(): ActivityController<ScanActivity> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ScanActivity.start(host)
        val started = shadowOf(host).nextStartedActivityForResult
        // The scan is started for result with ScanActivity's own request code.
        assertEquals(ScanActivity.REQUEST_CODE, started.requestCode)
        return Robolectric.buildActivity(ScanActivity::class.java, started.intent).setup()
    }

    @Test
    fun scansOnlyWithCameraPermissionAndReturnsTheDecodedText() {
        // a camera frame: the code on a white page
        val qr = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawBitmap(CodeUtils.createQRCode("kaixin.example/invite?code=A1", 300), 50f, 50f, null)
        }
        // denied in the system dialog: the camera stays off and frames are not read
        val denied = startScan().get()
        val request = shadowOf(denied).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The system dialog's refusal, delivered as the activity would get it.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Without the camera the frame is not read, even though it holds a code.
        assertFalse(denied.findViewById<ZXingView>(R.id.zxingview).onPreviewFrame(qr))
        assertFalse(denied.isFinishing)

        // Granted before the second start, so it opens with the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = startScan()
        val scan = controller.get()
        val camera = scan.findViewById<ZXingView>(R.id.zxingview)
        // A blank frame decodes nothing and the screen stays open.
        assertFalse(camera.onPreviewFrame(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).also { it.eraseColor(Color.WHITE) }))
        assertFalse(scan.isFinishing)
        // the user leaves the screen and comes back: it scans again
        controller.pause().stop().restart().resume()
        // A decoded frame finishes the screen with RESULT_OK and the text as the "result" extra.
        assertTrue(camera.onPreviewFrame(qr))
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("kaixin.example/invite?code=A1", shadowOf(scan).resultIntent.getStringExtra("result"))
    }
}
