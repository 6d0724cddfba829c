/*
 * Offers an app update described by an ApplicationVersionInfo. When in-app update is allowed, it
 * downloads the APK to the app's external downloads folder and hands it to the system installer;
 * otherwise it opens the download URL in a browser. onViewCreated shapes the buttons from the
 * version flags: isStrongUpdate hides cancel, allowAppUpdate shows the browser link. DownloadUtil
 * callbacks post progress and failure to the UI thread, and a failure brings the buttons back.
 */
package com.fenriria.kaixin.app.main.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider

import com.dj.xny.common.IVoidCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.ext.openBrowser
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.http.response.ApplicationVersionInfo
import com.fenriria.app.resource.R
import com.fenriria.kaixin.app.main.databinding.DialogAppUpdateBinding
import com.fenriria.kaixin.app.main.download.DownloadUtil

import java.io.File

/**
 * Restored with its screen it has lost its version and closes; the main screen checks the version
 * again when it is created.
 */
class AppUpdateDialog(
    val appVersion: ApplicationVersionInfo = ApplicationVersionInfo(),
    val onCancelCallback: IVoidCallback? = null
) : BaseDialogFragment() {
    override fun getDialogTag(): String? {
        return "AppUpdateDialog"
    }

    /**
     * Assigned in onCreateView. The click handlers and download callbacks all read it, so they
     * depend on the view having been created.
     */
    lateinit var binding: DialogAppUpdateBinding
    /**
     * Runs the caller's callback before dismissing. The cancel button gets this listener only when
     * the update is not strong.
     */
    private fun onCancelClick(view: View) {
        this.onCancelCallback?.onCallback()
        this.dismissDialog()
    }

    /**
     * With in-app update allowed, the progress row replaces every button until the download
     * completes or fails. Without it, the update button acts like the browser link.
     */
    private fun onUpdateClick(view: View) {
        if (appVersion.allowAppUpdate) {
            binding.llProgress.visibility = View.VISIBLE
            binding.btnUpdate.visibility = View.GONE
            binding.btnCancelUpdate.visibility = View.GONE
            binding.tvBrowserUpdate.visibility = View.GONE
            downloadApk()
        } else {
            requireContext().openBrowser(appVersion.downloadUrl)
        }
    }

    private fun onBrowserClick(view: View) {
        requireContext().openBrowser(appVersion.downloadUrl)
    }

    //更新进度
    private fun updateProgress(progress: Int) {
        // Runs on the UI thread through runOnUiThread. A progress of 42 shows as "42%" and sets
        // the bar to 42.
        binding.tvDownloadPercent.text = "$progress%"
        binding.progressBar.progress = progress
    }

    //提示下载失败，按钮重新显示
    private fun showDownloadFailToast() {
        ToastUtils.showShort("下载失败")
        binding.llProgress.visibility = View.GONE
        binding.btnUpdate.visibility = View.VISIBLE
        binding.tvBrowserUpdate.visibility = View.VISIBLE
        // As in onViewCreated, the cancel button returns only for an update that is not strong.
        if (!appVersion.isStrongUpdate) binding.btnCancelUpdate.visibility = View.VISIBLE
    }

    //下载apk
    private fun downloadApk() {
        // The APK goes to the app-specific external downloads folder under a fixed name, so every
        // download uses the same path.
        val filePath =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(filePath, "clq.apk") //手机下载路径
        LogUtils.log("filePath", "filePath:${file.absolutePath}")
        DownloadUtil(object : com.fenriria.kaixin.app.main.download.DownloadListener {
            override fun onStart() {

            }

            // Dismisses first, then builds a content URI through FileProvider with the authority
            // packageName + ".fileProvider", which has to match a provider declared for the app.
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file, and
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            override fun onComplete() {
                //通过隐式意图调用系统安装程序安装APK
                dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val uri = FileProvider.getUriForFile(
                    activity!!, context?.packageName + ".fileProvider",
                    file
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(
                    uri,
                    "application/vnd.android.package-archive"
                )
                activity?.startActivity(intent)
            }

            // Progress and failure are posted with runOnUiThread because they touch views. If the
            // fragment has no activity at that moment, the update is dropped.
            override fun onProgress(progress: Int) {
                activity?.runOnUiThread { updateProgress(progress) }
            }

            override fun onFail(errorInfo: String) {
                activity?.runOnUiThread { showDownloadFailToast() }
            }

        }).download(appVersion.downloadUrl, file)
    }

    /**
     * A recreated fragment comes back through the no-argument path, so appVersion is the default
     * ApplicationVersionInfo. The dialog dismisses itself instead of showing that default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogFullScreen)
        if (savedInstanceState != null) dismissDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DialogAppUpdateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        //沉浸式状态栏，颜色设为透明
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarColor(R.color.transparent)
        immersionBar.statusBarDarkFont(false)
        immersionBar.fitsSystemWindows(true)
        immersionBar.navigationBarColor(R.color.transparent)
        immersionBar.init()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the Dialog exists by then. It stops back presses and outside taps
        // from closing it, so closing goes through the buttons or the download.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!appVersion.isStrongUpdate) {
            binding.btnCancelUpdate.visibility = View.VISIBLE
            binding.btnCancelUpdate.setOnClickListener(this::onCancelClick)
        }
        // The browser link is offered only alongside the in-app download, because without it the
        // update button already opens the browser.
        binding.tvBrowserUpdate.visibility =
            if (appVersion.allowAppUpdate) View.VISIBLE else View.GONE
        binding.btnUpdate.setOnClickListener(this::onUpdateClick)
        binding.tvBrowserUpdate.setOnClickListener(this::onBrowserClick)
        binding.txAppVersion.text = appVersion.versionCode
        binding.txContent.text = appVersion.content
    }
}
