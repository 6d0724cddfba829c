/*
 * Shows the signed-in user's profile and lets them change the avatar or open nickname editing.
 * onCreate inflates the binding, wires click handlers and an observer on the shared user-info
 * value, then fetches the profile; each value that observer receives triggers another fetch that
 * refills the views. An avatar change checks login, then storage permission (possibly resuming
 * from the permission callback), then picks a picture, uploads it, sends the new URL to the server
 * and writes it back into the shared user info, which in turn refreshes this screen.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.utils.PermissionUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.UserInfoResponse
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.uikit.ext.loadImage
import com.fenriria.app.uikit.ext.openSinglePictureSelector
import com.fenriria.kaixin.app.main.databinding.ActivityUserInfoBinding
import kotlinx.coroutines.launch

@CheckLogin
@Route(path = "/appMain/userInfo")
class UserInfoActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView, so every handler and coroutine below can use it.
     */
    private lateinit var viewBinding: ActivityUserInfoBinding

    private fun initView() {
        viewBinding.tbBack.setOnClickListener { this@UserInfoActivity.onBackClick(it) }
        viewBinding.txNickName.setOnClickListener { this@UserInfoActivity.onNickNameClick(it) }
        viewBinding.tbEditAvatar.setOnClickListener { this@UserInfoActivity.onAvatarClick(it) }
        // Bound to this activity's lifecycle; the received object is ignored and the profile is
        // reloaded instead.
        ApplicationViewModel.getUserInfo.observe(this, this::onUserInfoChanged)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onNickNameClick(view: View) {
        ARouter.getInstance().build("/appMain/editNickName").navigation(this, LoginNavigationCallback())
    }

    private fun onAvatarClick(view: View) {
        // Only an explicit false redirects to login; a null status falls through to the permission
        // check.
        if (ApplicationViewModel.loginStatus.value == false) {
            ARouter.getInstance().build("/appLogin/login").navigation(this)
            return
        }
        if (PermissionUtils.hasStoragePermissions(this@UserInfoActivity)) {
            uploadAvatar()
        } else {
            // The answer arrives in onRequestPermissionsResult, which resumes uploadAvatar if
            // access was granted.
            PermissionUtils.requestStoragePermissions(this)
        }
    }

    private fun uploadAvatar() {
        openSinglePictureSelector(this@UserInfoActivity) { it ->
            scope.launch {
                showLoading()
                // The cached user's id is passed with the picked picture to the upload service,
                // which returns the stored URL.
                val ossService = ARouter.getInstance().navigation(IOssService::class.java)
                val userInfo = ApplicationViewModel.getUserInfo.value!!
                val url = ossService.uploadAvatar(userInfo.id.toString(), it)
                val result = NetworkDataSource.updateAvatar(url!!)
                // Loading is hidden before the result check, so both the failure and success paths
                // leave it dismissed.
                hideLoading()

                if (!result.isSuccess) {
                    ToastUtils.showLong(result.message)
                    return@launch
                }

                val cachedUser = ApplicationViewModel.getUserInfo.value
                // The cached object is changed in place and then republished, so observers,
                // including onUserInfoChanged here, run and refetch.
                cachedUser?.avatar = url
                ApplicationViewModel.updateUserInfo(ApplicationViewModel.getUserInfo.value!!)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request code is handled; if access is still missing, a dialog is shown
        // instead of the picker.
        when (requestCode) {
            // storage permission request issued before picking an avatar
            PermissionUtils.REQUEST_CODE_PERMISSIONS -> {
                if (PermissionUtils.hasStoragePermissions(this)) {
                    uploadAvatar()
                } else {
                    PermissionUtils.showPermissionDialog(this)
                }
            }
        }
    }

    private fun onUserInfoChanged(userInfo: UserInfoResponse?) {
        getUserInfo()
    }

    fun getUserInfo() {
        scope.launch {
            val result = NetworkDataSource.getUserInfo(false)
            val userWarp = result.data
            // When the response has no data or no user info, the views keep their current text.
            val userInfo = userWarp?.userInfo ?: return@launch
            viewBinding.tvAvatarImg.loadImage(userInfo.avatar ?: "")
            // Without a sharer, a prompt to bind one is shown, with a right arrow drawn after the
            // text either way.
            viewBinding.txShareBy.text = userInfo.shareUser?.nickName ?: "去绑定"
            viewBinding.txShareBy.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getDrawable(R.mipmap.icon_gray_right_arrow), null
            )
            viewBinding.txPhone.text = userInfo.phone ?: "--"
            viewBinding.txNickName.text = userInfo.nickName ?: "--"
            viewBinding.txId.text = userInfo.id?.toString() ?: "--"
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, which reads its views.
        viewBinding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
        getUserInfo()
    }

    override fun initImmersionBar() {
        // Makes the status and navigation bars transparent with dark status icons, and lays the
        // toolbar out below the status bar.
        ImmersionBar.with(this, false).apply {
            titleBar(R.id.toolbar)
            statusBarColor(R.color.transparent)
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }
}
