package com.fenriria.kaixin.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.dj.xny.common.base.BaseApp
import com.fenriria.kaixin.app.activity.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer

/**
 * The README's start: MeApp and the launcher activity under Robolectric, against the stand-in
 * server, up to what a first launch shows (the consent dialog); the window goes to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Port 0 lets the server take any free port, so the API address can only be set from
        // baseUrl() after start, and it must be set before the activity is built.
        val server = StubServer.start(0)
        BaseApp.setBaseApiUrl(server.baseUrl())
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the work posted to the main thread, so the consent dialog is showing and laid out
        // before anything is drawn.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // A dialog has its own window and is not part of the activity's decor view, so it is drawn
        // centred on top. For example, a 1080 px wide screen and an 800 px wide dialog shift it
        // right by 140 px.
        ShadowDialog.getLatestDialog()?.window?.decorView?.let {
            canvas.translate((screen.width - it.width) / 2f, (screen.height - it.height) / 2f)
            it.draw(canvas)
        }
        // The folder must exist before outputStream() can create the file inside it.
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.simpleName}; consent dialog shown: ${ShadowDialog.getLatestDialog()?.isShowing}; screenshot target/start.png")
        server.stop()
    }
}
