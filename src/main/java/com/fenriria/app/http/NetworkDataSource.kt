package com.fenriria.app.http

import com.dj.xny.common.base.BaseApp
import com.fenriria.app.http.model.ApiResponse
import com.fenriria.app.http.repository.BaseRepository
import com.fenriria.app.http.request.ApplyWithdrawRequest
import com.fenriria.app.http.request.GetShopInfoWithLinkRequest
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.http.request.UserWalletReportDetails
import com.fenriria.app.http.request.WXAppBindRequest
import com.fenriria.app.http.response.AdTaskCompleteResponse
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.http.response.ApplicationVersionInfo
import com.fenriria.app.http.response.AuthTokenResponse
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.http.response.UserTeamInfoResponse
import com.fenriria.app.http.response.UserWalletWithdrawSettingResponse
import com.fenriria.app.http.response.UserWarp
import com.fenriria.app.http.response.WxOauthResponse
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.AdTaskType
import com.fenriria.kaixin.app.activity.SplashActivity
import java.util.UUID
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Every call the app makes to its server. Each function runs its ApiService endpoint off the main
 * thread and never throws (except cancellation): see [BaseRepository].
 */
object NetworkDataSource : BaseRepository() {
    /** The SMS type the server records for a code sent to bind a phone to a WeChat sign-in. */
    private const val SMS_TYPE_BIND_WECHAT = 4

    /**
     * Fetched through createService on every use rather than held in a field.
     */
    private val api: ApiService
        get() = RetrofitBuilder.createService()

    /** A body the app does not parse is kept as its text. */
    private suspend fun text(call: () -> Call<ResponseBody>): ApiResponse<String> =
        execute(call) { body -> body?.use { it.string() } }

    /**
     * Sends this app's package name, so the server answers for this package.
     */
    suspend fun getApplicationInfo(): ApiResponse<ApplicationInfo> =
        execute { api.getAppInfo(BaseApp.context.packageName) }

    suspend fun getAppVersionInfo(): ApiResponse<ApplicationVersionInfo> =
        execute { api.getAppVersion() }

    /** Binds this device to the signed-in user. */
    suspend fun bindDevice(deviceId: String): ApiResponse<String> =
        text { api.bindDevice(deviceId) }

    /**
     * The list is sent as given; each map has the keys that getInstalledAppList builds.
     */
    suspend fun uploadUserDeviceInstallAppData(
        deviceId: String,
        apps: List<Map<String, Any>>,
    ): ApiResponse<String> = text { api.uploadDeviceApps(deviceId, apps) }

    suspend fun loginWithPassword(request: PasswordLoginRequest): ApiResponse<AuthTokenResponse> =
        execute { api.loginWithPassword(request) }

    suspend fun getWxOauth(code: String, deviceId: String): ApiResponse<WxOauthResponse> =
        execute { api.loginWithWxApp(code, null, deviceId) }

    /** data is the SMS request id that bindWxApp sends back with the code. */
    suspend fun getSmsCodeWithBindWeChat(phone: String): ApiResponse<String> =
        text { api.sendSms(phone, SMS_TYPE_BIND_WECHAT) }

    suspend fun bindWxApp(request: WXAppBindRequest): ApiResponse<AuthTokenResponse> =
        execute { api.bindWxApp(request) }

    /**
     * The user's info, and with [withWallet] also the wallet statistics; either failing fails the
     * whole.
     */
    suspend fun getUserInfo(withWallet: Boolean): ApiResponse<UserWarp> {
        // User info comes first; the wallet call runs only after it succeeds, never alongside it.
        val user = execute { api.getUserInfo() }
        // A new response is built because the user call's data type is not UserWarp; code and
        // message are copied over.
        if (!user.isSuccess) return ApiResponse(null, user.code, user.message)
        val wallet = if (withWallet) execute { api.getWalletStatistics() } else null
        // Without withWallet, wallet is null, this check passes and the result carries no wallet.
        if (wallet != null && !wallet.isSuccess) return ApiResponse(null, wallet.code, wallet.message)
        // Defaults to code SUCCESS with no message; userInfo can still be null when the server
        // sent no body.
        return ApiResponse(UserWarp().apply {
            userInfo = user.data
            this.wallet = wallet?.data
        })
    }

    suspend fun updateAvatar(avatarUrl: String): ApiResponse<String> =
        text { api.updateAvatar(avatarUrl) }

    suspend fun updateNickName(nickName: String): ApiResponse<String> =
        text { api.updateNickName(nickName) }

    suspend fun getUserTeamInfo(): ApiResponse<UserTeamInfoResponse> =
        execute { api.getTeamInfo() }

    /** [period]: today, week, month or preMonth. */
    suspend fun getWalletReportDetails(period: String): ApiResponse<UserWalletReportDetails> =
        execute { api.getWalletByDate(period) }

    suspend fun getUserAccounts(): ApiResponse<List<UserAccountResponse>> =
        execute { api.listAccounts() }

    suspend fun getWithdrawSetting(appId: Long, type: Int): ApiResponse<UserWalletWithdrawSettingResponse> =
        execute { api.getWithdrawSetting(appId, type) }

    suspend fun applyWithdraw(request: ApplyWithdrawRequest): ApiResponse<String> =
        text { api.applyWithdraw(request) }

    suspend fun getShopInfoWithLink(request: GetShopInfoWithLinkRequest): ApiResponse<Map<String, Any?>> =
        execute { api.getTbShopInfo(request) }

    /**
     * Sends the enum's value field, not its name.
     */
    suspend fun getMediationCodeType(type: AdCodeType): ApiResponse<AdShowParams> =
        execute { api.getMediationCodeByType(type.value) }

    /**
     * Same as getMediationCodeType, but keyed by task type.
     */
    suspend fun getMediationCodeWithTaskType(type: AdTaskType): ApiResponse<AdShowParams> =
        execute { api.getMediationCodeByTaskType(type.value) }

    /** Reports an ad's outcome as it is. */
    suspend fun submitData(data: Map<String, Any?>): ApiResponse<AdTaskCompleteResponse> =
        execute { api.reportAdData(data) }

    /** Reports an ad's outcome encrypted, as {"data": "<crc32 hex of key><key>-00-<payload>"}. */
    suspend fun submitEncryptedData(data: Map<String, Any?>): ApiResponse<AdTaskCompleteResponse> =
        execute { api.reportAdData(mapOf("data" to encrypt(data))) }

    /** Encrypted as SplashActivity encrypts the device info, with a key of 16 hex digits. */
    private fun encrypt(data: Map<String, Any?>): String {
        // A UUID has 32 hex digits once the dashes go; the first 16 form the key, e.g.
        // "1b4e28ba2fa111d2". A new key is made for every report.
        val key = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
        // The key part and the payload are joined by the literal "-00-"; the key part holds the
        // key itself after its checksum, so the receiver can read it back.
        return "${SplashActivity.crcPrefixed(key)}-00-${SplashActivity.encryptDeviceInfo(key, data)}"
    }

    /** data is the user's share of one view at this eCPM. */
    suspend fun uploadEcpm(ecpm: String): ApiResponse<String> =
        execute { api.getAdAmount(ecpm) }
}
