/*
 * Shows a full-screen poster carrying a QR code of the user's share link, and lets the user share
 * that poster to WeChat friends or moments, copy the link, or save the poster to the phone
 * gallery. onViewCreated builds the QR bitmap and a one-page banner, then wires the buttons. Every
 * image action captures the banner's first attached page as a bitmap. Sharing writes the bitmap to
 * a cache file and passes its path to the WeChat service found through ARouter, while saving runs
 * on a plain thread and posts the result back. Both paths share the loading dialog field.
 */
package com.fenriria.kaixin.app.main.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.dialog.LoadingDialog
import com.dj.xny.common.ext.copyToClipboard
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.BackgroundTasks
import com.dj.xny.common.utils.BitmapUtils
import com.dj.xny.common.utils.PermissionUtils
import com.dj.xny.common.utils.PhoneGalleryUtils
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.util.CodeUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.resource.R
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.kaixin.app.main.adapter.SharePosterAdapter
import com.fenriria.kaixin.app.main.databinding.DialogShareBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDialog : DialogFragment() {

    /**
     * Set in onCreateView; it is lateinit, so any use before the view is created throws.
     */
    lateinit var binding: DialogShareBinding

    /**
     * The one loading dialog currently shown. showLoadingDialog replaces it, and the share and
     * save paths dismiss it when they finish.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen theme without a title bar, so the poster banner can fill the screen.
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only the write-storage request code is handled. When its first result is granted, the
        // poster is saved at once; a denied or empty result does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PermissionUtils.REQUEST_CODE_WRITE_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveToPhoneGallery()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is applied again on every resume, so the transparent status and navigation bars and
        // the light status font return when the user comes back to the dialog.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarColor(R.color.transparent)
        immersionBar.statusBarDarkFont(false)
        immersionBar.navigationBarColor(R.color.transparent)
        immersionBar.init()
    }

    override fun onStart() {
        super.onStart()
        // With this off, back presses and outside taps do not close the dialog; only btnCancel
        // dismisses it.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to an empty link when the user info or its share URL is null, so the QR step
        // always gets a string.
        val shareUrl = ApplicationViewModel.getUserInfo.value?.shareUrl ?: ""

        // The QR side is 110 dp converted to pixels, for example 330 px at density 3.
        val qrCodeBitmap = CodeUtils.createQRCode(shareUrl, PxUtils.dpToPx(requireContext(), 110).toInt())

        val drawable = requireContext()
            .getDrawable(com.fenriria.kaixin.app.main.R.mipmap.img_share_poster_1)!!

        val data = listOf(drawable)
        // The list holds one poster, so the banner has a single page. The !! throws if the QR
        // bitmap came back null.
        val sharePosterAdapter = SharePosterAdapter(data, qrCodeBitmap!!)

        binding.bannerView.apply {
            setBannerGalleryEffect(35, 35, 10)
            isAutoLoop(false)
            setIndicator(binding.indicatorView, false)
            setAdapter(sharePosterAdapter)
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnShareWxMoments.setOnClickListener {
            if (checkStoragePermission()) {
                showLoadingDialog()
                // Both share buttons write to the same share_poster.png, so each share overwrites
                // the previous image. The poster is drawn on the main thread and written off it; the
                // loading dialog closes before the WeChat share starts, and a closed dialog shares
                // nothing.
                lifecycleScope.launch {
                    // 保存Bitmap到本地文件
                    val path =
                        AppUtils.getCachePath() + File.separator + "share_poster.png"
                    val poster = captureBitmap()
                    withContext(Dispatchers.IO) { BitmapUtils.saveBitmapToFile(path, poster) }
                    // Runs only after the IO write has returned, so the file at path is complete
                    // before the share call reads it.
                    loadingDialog?.dismissDialog()

                    // 分享时使用此Bitmap
                    val service = ARouter.getInstance()
                        .navigation(IWeChatService::class.java)

                    // requireContext throws if the fragment was detached while the file was being
                    // written.
                    service.shareImageToMoments(requireContext(), path)
                }
            }
        }

        binding.btnShareWx.setOnClickListener {
            if (checkStoragePermission()) {
                showLoadingDialog()
                lifecycleScope.launch {
                    // 保存Bitmap到本地文件
                    val path =
                        AppUtils.getCachePath() + File.separator + "share_poster.png"
                    val poster = captureBitmap()
                    withContext(Dispatchers.IO) { BitmapUtils.saveBitmapToFile(path, poster) }
                    loadingDialog?.dismissDialog()

                    // 分享时使用此Bitmap
                    val service = ARouter.getInstance()
                        .navigation(IWeChatService::class.java)
                    // Same flow as the moments button; only the WeChat target differs.
                    service.shareImageToFriend(requireContext(), path)
                }
            }
        }

        binding.btnCopyLink.setOnClickListener {
            // Copies only when a share URL exists; otherwise the tap does nothing.
            ApplicationViewModel.getUserInfo.value?.shareUrl?.copyToClipboard(requireContext())
        }

        binding.btnSaveImg.setOnClickListener {
            // Below Android 11, a missing storage permission is asked for and the user taps again
            // once it is granted.
            if (checkStoragePermission()) {
                PermissionUtils.runWithWritePermission(requireActivity()) {
                    saveToPhoneGallery()
                }
            }
        }
    }

    /**
     * Public so the permission callback can call it. The loading dialog is shown on the calling
     * thread before the worker thread starts.
     */
    fun saveToPhoneGallery() {
        showLoadingDialog()
        // Create a new thread for background operations
        Thread {
            saveBitmapInBackground()
        }.start()

    }

    private fun saveBitmapInBackground() {
        // ViewPager2's first child is its internal RecyclerView. Child 0 of that RecyclerView's
        // layout manager is the first attached page, which with one poster is the poster itself.
        val recyclerView = binding.bannerView.viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager!!
        val view = layoutManager.getChildAt(0)!!
        val bitmap = BitmapUtils.captureView(view)
        val isSuccess =
            PhoneGalleryUtils.saveBitmapToGallery(binding.root.context, bitmap)

        // Post operation result back to the main thread
        BackgroundTasks.getInstance().post {
            // Runs on the thread BackgroundTasks posts to, and closes the loading dialog before
            // the toast.
            showSaveResult(isSuccess)
        }
    }

    private fun showSaveResult(success: Boolean) {
        //悬浮窗隐藏
        loadingDialog?.dismissDialog()
        // A long toast reports whether the gallery save returned success.
        if (success) {
            ToastUtils.showLong("保存成功")
        } else {
            ToastUtils.showLong("保存失败")
        }
    }

    private fun showLoadingDialog() {
        // Closes any dialog still open before making a new one, so repeated taps do not stack
        // loading dialogs.
        loadingDialog?.dismissDialog()
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(childFragmentManager)
    }

    /**
     * When the permission is missing, this starts a request and returns false, so the calling
     * click does nothing and must be repeated after the grant.
     */
    fun checkStoragePermission(): Boolean {
        if (!PermissionUtils.checkPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionUtils.requestPermissions(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return false
        }
        return true
    }

    fun captureBitmap(): Bitmap {
        // Same page lookup as saveBitmapInBackground. It throws if the layout manager is null or
        // no page is attached yet.
        val recyclerView = binding.bannerView.viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager!!
        val view = layoutManager.getChildAt(0)!!
        return BitmapUtils.captureView(view)
    }
}
