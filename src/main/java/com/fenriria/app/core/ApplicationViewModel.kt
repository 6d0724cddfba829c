/*
 * Holds the process-wide session state in one singleton: the auth token, cached in memory and
 * persisted through SPUtils under TOKEN_KEY, plus LiveData for login status, user info, wallet
 * statistics and accounts. saveToken and loadToken fill the token and set the login flag,
 * updateUserWarp and updateUserInfo push server data into the LiveData, and logout clears token
 * and user info and restores the zeroed wallet built in init. Each read-only LiveData is an alias
 * of the same mutable object.
 */
package com.fenriria.app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.http.response.AuthTokenResponse
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.http.response.UserInfoResponse
import com.fenriria.app.http.response.UserWallStatisticsResponse
import com.fenriria.app.http.response.UserWarp
import com.tencent.bugly.crashreport.CrashReport
import java.math.BigDecimal

object ApplicationViewModel {
    /**
     * 空字符串
     */
    private const val EMPTY = ""

    /**
     * 存储用户token的缓冲键
     */
    const val TOKEN_KEY = "token"

    /**
     * 存储用户信息的缓冲键
     */
    const val USER_INFO_KEY = "userInfo"

    /**
     * 用户token
     */
    private var token = ""

    /**
     * 获取Token
     * @return String
     */
    fun getToken(): String {
        // While the in-memory token is empty, every call re-reads SPUtils; once it is non-empty
        // the cached value is returned, and only saveToken, loadToken or logout change it.
        if(token.isEmpty()){
            token = SPUtils.getInstance().getString(TOKEN_KEY, EMPTY) ?: EMPTY
        }
        return token
    }

    /**
     * Must be assigned before any read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appInfo: ApplicationInfo

    private var deviceId = ""

    fun getDeviceId(): String{
       return deviceId
    }

    fun setDeviceId(deviceId : String){
        this.deviceId = deviceId
    }

    /**
     * 登录状态
     */
    val loginStatus = MutableLiveData(false)
    /**
     * Read-only view of the login state.
     */
    val isLogin: LiveData<Boolean> = loginStatus

    /**
     * 用户信息
     */
    val userInfo = MutableLiveData<UserInfoResponse?>(null)
    val getUserInfo: LiveData<UserInfoResponse?> = userInfo

    /**
     * 用户钱包统计
     */
    val wallet: MutableLiveData<UserWallStatisticsResponse>
    val userWallet: LiveData<UserWallStatisticsResponse>


    /**
     * 用户账号
     */
    private val accounts = MutableLiveData<List<UserAccountResponse>>(arrayListOf())
    fun getAccounts(): LiveData<List<UserAccountResponse>> {
        return accounts
    }

    /**
     * Starts cash, commission and points each with total, yesterday and month at zero, so
     * observers never see a null wallet; logout rebuilds the same zero state.
     */
    init {
        //初始化用户钱包数据
        val userWalletStatisticsResponse = UserWallStatisticsResponse()
        userWalletStatisticsResponse.cash =
            UserWallStatisticsResponse.UserWallStatistics().apply {
                setTotal(BigDecimal.ZERO)
                yesterday = BigDecimal.ZERO
                month = BigDecimal.ZERO
            }
        userWalletStatisticsResponse.commission =
            UserWallStatisticsResponse.UserWallStatistics().apply {
                setTotal(BigDecimal.ZERO)
                yesterday = BigDecimal.ZERO
                month = BigDecimal.ZERO
            }
        userWalletStatisticsResponse.points =
            UserWallStatisticsResponse.UserWallStatistics().apply {
                setTotal(BigDecimal.ZERO)
                yesterday = BigDecimal.ZERO
                month = BigDecimal.ZERO
            }

        wallet = MutableLiveData(userWalletStatisticsResponse)
        userWallet = wallet
    }

    /**
     * 加载token信息
     */
    fun loadToken() {
        //将token缓冲中的数据读取到内存中
        token = SPUtils.getInstance().getString(TOKEN_KEY, EMPTY) ?: EMPTY
        //刷新登录状态
        loginStatus.value = token.isNotBlank()
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Only a logged-in session is cleared; while the flag is false or null, logout does
        // nothing and stored data stays untouched.
        if (loginStatus.value == true) {
            //清除缓冲和内存中token信息
            SPUtils.getInstance().remove(TOKEN_KEY)
            token = ""
            //清除用户信息
            userInfo.value = null
            //更新登录状态
            loginStatus.value = false
            //初始化用户钱包数据
            val userWalletStatisticsResponse = UserWallStatisticsResponse()
            userWalletStatisticsResponse.cash =
                UserWallStatisticsResponse.UserWallStatistics().apply {
                    setTotal(BigDecimal.ZERO)
                    yesterday = BigDecimal.ZERO
                    month = BigDecimal.ZERO
                }
            userWalletStatisticsResponse.commission =
                UserWallStatisticsResponse.UserWallStatistics().apply {
                    setTotal(BigDecimal.ZERO)
                    yesterday = BigDecimal.ZERO
                    month = BigDecimal.ZERO
                }
            userWalletStatisticsResponse.points =
                UserWallStatisticsResponse.UserWallStatistics().apply {
                    setTotal(BigDecimal.ZERO)
                    yesterday = BigDecimal.ZERO
                    month = BigDecimal.ZERO
                }

            wallet.value = userWalletStatisticsResponse
        }
    }

    /**
     * 保存验证token
     */
    fun saveToken(result: AuthTokenResponse) {
        // The token is written to storage before the !! check, so a null accessToken throws after
        // putString has already run.
        SPUtils.getInstance().putString(TOKEN_KEY, result.accessToken)
        token = result.accessToken!!
        // Setting value directly needs the main thread, as for every other .value write here;
        // updateUserInfo uses postValue instead.
        loginStatus.value = true
    }

    /**
     * 保存用户汇总信息
     * @param userWarp UserWarp?
     */
    fun updateUserWarp(userWarp: UserWarp?) {
        if (userWarp != null) {
            // A present userWarp always replaces userInfo, even with null, while the wallet is
            // replaced only when the response carries one, so the previous or zeroed wallet stays
            // otherwise.
            this.userInfo.value = userWarp.userInfo
            //更新钱包信息
            //钱包
            val wallet = userWarp.wallet
            if (wallet != null) {
                this.wallet.value = wallet
            }
        }
    }

    /**
     * 更新用户信息
     * @param userInfo UserInfoResponse
     */
    fun updateUserInfo(userInfo: UserInfoResponse) {
        // postValue may be called from any thread and delivers the value later on the main thread.
        this.userInfo.postValue(userInfo)
        //BUGLY 用户标识
        CrashReport.setUserId(BaseApp.context, userInfo.id.toString())
    }
}
