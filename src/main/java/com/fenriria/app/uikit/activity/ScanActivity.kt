/*
 * Runs a scan screen that a caller opens with start and reads back through onActivityResult.
 * onCreate makes this activity the ZXingView delegate and asks for camera permission. The view's z
 * and D are called only once permission is granted, and again in onRestart. E runs on stop, and o
 * runs before destroy. When the delegate's m is called, its string is returned under the "result"
 * extra with RESULT_OK.
 */
package com.fenriria.app.uikit.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.fenriria.app.uikit.ext.hasPermissions
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.uikit.R
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 扫码activity
 */
class ScanActivity : BaseActivity(), QRCodeView.Delegate {
    private val zxingView by lazy {
        findViewById<ZXingView>(R.id.zxingview)
    }

    companion object {
        /**
         * Callers compare requestCode with this value before reading the "result" extra.
         */
        const val REQUEST_CODE = 1122
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, ScanActivity::class.java), REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        zxingView.setDelegate(this)

        findViewById<View>(R.id.view_back).setOnClickListener {
            finish()
        }
        judgePermission()
    }

    @SuppressLint("CheckResult")
    fun judgePermission() {
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA
            ).subscribe {
                // A denial starts nothing and leaves the screen open until back is pressed.
                if (it) {
                    zxingView.z()
                    zxingView.D()
                }
            }
    }

    override fun onDestroy() {
        zxingView.o()
        super.onDestroy()
    }

    override fun onStop() {
        zxingView.E()
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Scanning starts again when the screen is shown again, if the camera is allowed.
        if (hasPermissions(Manifest.permission.CAMERA)) {
            zxingView.z()
            zxingView.D()
        }
    }

    override fun l() {
    }

    override fun c(isDark: Boolean) {
    }

    override fun m(result: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra("result", result)
        // A null string is still returned as RESULT_OK; leaving through back gives the default
        // canceled result instead.
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
