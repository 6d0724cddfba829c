/*
 * Holds the login screen's state and runs password or WeChat login. onLoginClick is the single
 * entry point: without agreement it only stamps lastClickTime, otherwise it dispatches on the
 * current mode. The view must fill phone and password before a password login. Both flows report
 * progress through the inherited mutableLoadingState. On success they save the token and fetch
 * user info, then finish the Activity passed in as context. In the WeChat flow the auth code is
 * exchanged on the server, and an account without a phone is sent on to BindPhoneActivity with
 * that same code.
 */
package com.fenriria.kaixin.app.login.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.shuzilm.core.Main
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.DeviceUtil
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.DataState
import com.fenriria.app.core.LoadingState
import com.fenriria.app.core.mvvm.BaseViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.kaixin.app.login.activity.BindPhoneActivity
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {
    enum class LoginMode {
        PASSWORD, WE_CHAT
    }

    /**
     * Starts false, so every login click is rejected until toggleAgreed runs; toggleAgreed reads
     * the value with !!, relying on this non-null start.
     */
    private val agreed: MutableLiveData<Boolean> = MutableLiveData(false)
    val agreedLiveData: LiveData<Boolean> = agreed
    /**
     * WE_CHAT is the default, so a click before any toggle takes the WeChat path.
     */
    private val loginMode = MutableLiveData(LoginMode.WE_CHAT)
    val loginModeLiveData: LiveData<LoginMode> = loginMode
    /**
     * Written only by onLoginClick when agreement is missing, so each rejected click gives
     * observers a new millisecond timestamp to react to.
     */
    private val lastClickTime = MutableLiveData(0L)
    val lastClickTimeLiveData: LiveData<Long> = lastClickTime

    /**
     * Any value other than WE_CHAT, including null, switches to WE_CHAT.
     */
    fun toggleLoginMode() {
        if (loginModeLiveData.value == LoginMode.WE_CHAT) {
            loginMode.value = LoginMode.PASSWORD
        } else {
            loginMode.value = LoginMode.WE_CHAT
        }
    }

    /**
     * postValue applies the change later on the main thread, so a read straight after this may
     * still see the old value.
     */
    fun toggleAgreed() {
        agreed.postValue(!agreed.value!!)
    }

    /**
     * Checks run in a fixed order: agreement, then mode, then for password mode a non-empty phone,
     * then a non-empty password. The first failing check stops the login, and the phone and
     * password checks show a toast.
     */
    fun onLoginClick(context: Context) {
        if (agreed.value != true) {
            lastClickTime.postValue(System.currentTimeMillis())
            return
        }
        if (LoginMode.WE_CHAT == loginModeLiveData.value) {
            loginWithWeChat(context)
        } else {
            if (phone.isNullOrEmpty()) {
                ToastUtils.showLong("请输入手机号码")
                return
            }
            if (password.isNullOrEmpty()) {
                ToastUtils.showLong("请输入密码")
                return
            }
            loginWithPhone(context)
        }
    }

    /**
     * Both default to empty, so a password login shows the phone toast until the view sets phone.
     */
    var phone: String = ""
    var password: String = ""

    /**
     * Posts loading, waits for the anonymous id callback, then logs in inside viewModelScope. The
     * token is saved before user info is fetched. Success is posted and the Activity is finished
     * even when fetching user info fails; only a failed login keeps the screen, with the server
     * message in STATE_FAILED.
     */
    private fun loginWithPhone(context: Context) {
        mutableLoadingState.postValue(LoadingState("", DataState.STATE_LOADING))
        // The anonymous device id is sent along with the login request
        Main.getOpenAnmsID(BaseApp.context) { oaId ->
            viewModelScope.launch {
                val loginRequest = PasswordLoginRequest()
                loginRequest.password = password
                loginRequest.deviceId = ApplicationViewModel.getDeviceId()
                loginRequest.phone = phone
                loginRequest.oaId = oaId
                loginRequest.imei = DeviceUtil.getImeiIfPermitted()
                val authTokenResponse = NetworkDataSource.loginWithPassword(loginRequest)
                if (authTokenResponse.isSuccess) {
                    // On a successful response the data is assumed non-null.
                    ApplicationViewModel.saveToken(authTokenResponse.data!!)
                    val user = NetworkDataSource.getUserInfo(true)
                    mutableLoadingState.postValue(LoadingState("", DataState.STATE_SUCCESS))
                    if (user.isSuccess) {
                        ApplicationViewModel.updateUserWarp(user.data!!)
                    }
                    (context as Activity).finish()
                } else {
                    mutableLoadingState.postValue(
                        LoadingState(
                            authTokenResponse.message,
                            DataState.STATE_FAILED
                        )
                    )
                }
            }
        }
    }

    /**
     * Loading is cleared with STATE_SUCCESS as soon as the id callback returns, before the WeChat
     * auth UI starts. The id itself is not used here.
     */
    private fun loginWithWeChat(context: Context) {
        mutableLoadingState.postValue(LoadingState("", DataState.STATE_LOADING))
        Main.getOpenAnmsID(BaseApp.context) { oaId ->
            mutableLoadingState.postValue(LoadingState(null, DataState.STATE_SUCCESS))
            ARouter.getInstance()
                .navigation(IWeChatService::class.java)
                .login(context, object : IWeChatService.WeChatAuthCallback {
                    // WeChat auth errors map to STATE_ERROR, while server-side failures below use
                    // STATE_FAILED.
                    override fun onError(error: String?) {
                        mutableLoadingState.postValue(LoadingState(error, DataState.STATE_ERROR))
                    }

                    // The auth code and device id are exchanged for an OAuth result, and loading
                    // is shown again for that network call.
                    override fun onSuccess(code: String) {
                        mutableLoadingState.postValue(LoadingState("", DataState.STATE_LOADING))
                        viewModelScope.launch {
                            val wxOauthResponse = NetworkDataSource.getWxOauth(
                                code,
                                ApplicationViewModel.getDeviceId()
                            )
                            if (wxOauthResponse.isSuccess) {
                                // A successful response without data ends the coroutine here.
                                val oauthResponse = wxOauthResponse.data ?: return@launch
                                if (oauthResponse.isOk) {
                                    // isSettingPhone true means the login finishes here; false
                                    // hands the same code to the bind-phone screen.
                                    if (oauthResponse.isSettingPhone) {
                                        ApplicationViewModel.saveToken(oauthResponse.authToken!!)
                                        val user = NetworkDataSource.getUserInfo(
                                            true
                                        )
                                        ApplicationViewModel.updateUserWarp(user.data)
                                        mutableLoadingState.postValue(
                                            LoadingState(
                                                null,
                                                DataState.STATE_SUCCESS
                                            )
                                        )
                                        (context as Activity).finish()
                                    } else {
                                        mutableLoadingState.postValue(
                                            LoadingState(
                                                null,
                                                DataState.STATE_SUCCESS
                                            )
                                        )
                                        BindPhoneActivity.start(
                                            context as Activity,
                                            code
                                        )
                                        // The login screen is finished 500 ms after
                                        // BindPhoneActivity is started, not at once.
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            (context as Activity).finish()
                                        }, 500)
                                    }
                                } else {
                                    // Server reached but the OAuth was refused: its errorMsg is
                                    // shown.
                                    mutableLoadingState.postValue(
                                        LoadingState(
                                            oauthResponse.errorMsg,
                                            DataState.STATE_FAILED
                                        )
                                    )
                                }
                            } else {
                                // The request itself failed: the response message is shown.
                                mutableLoadingState.postValue(
                                    LoadingState(
                                        wxOauthResponse.message,
                                        DataState.STATE_FAILED
                                    )
                                )
                            }
                        }
                    }
                })
        }
    }
}
