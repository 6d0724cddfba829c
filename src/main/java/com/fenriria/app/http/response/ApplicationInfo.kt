/*
 * Holds application configuration: app and WeChat ids, support contact, H5 version, protocol URLs,
 * ad placement settings, navigation, media and storage parameters, reward-task settings, supported
 * login modes, device-check flags and notices. Most fields start with non-null defaults, while
 * navigation, short movie and video params, OSS config and reward-task config start null.
 */
package com.fenriria.app.http.response

import com.dj.xny.common.bean.OssConfig
import com.fenriria.app.router.bean.ShortMovieParams
import com.fenriria.app.router.bean.ShortVideoParams
import java.io.Serializable

class ApplicationInfo : Serializable {
    var appId: String = ""
    var wxAppId: String = ""
    var deviceCode: String? = null
    var blacklistApp: List<String> = emptyList()
    var customerWeChat = ""
    var h5Version = ""
    var privacyProtocolUrl = ""
    var userProtocolUrl = ""
    /**
     * Nullable but starts false, unlike the plain Boolean flags around it.
     */
    var isAdEnableShortMovie: Boolean? = false
    /**
     * Starts as a default AdPositionConfig, so callers get its defaults without a null check.
     */
    var positionConfig: AdPositionConfig = AdPositionConfig()

    class AdPositionConfig: Serializable{
        var isShowDialogTopBanner: Boolean = false
        var isShowDialogBottomBanner: Boolean = false
        var isShowNavigationBottomBanner: Boolean = false
        var navigationBottomBannerInterval = 30
        var isShowDialogCloseInterstitial = false
        var interstitialInterval = 30
        var shortEpisodeInterval:Int = 3
        var shortInterstitialNum:Int = 2
    }
    var navigation: ApplicationNavigation? = null
    var openAlipayAuth = false
    var shortMovieParams: ShortMovieParams? = null
    var shortVideoParams: ShortVideoParams? = null
    var ossConfig: OssConfig? = null
    val isEnableRewardTask = false
    var rewardTaskConfig: RewardTaskConfig? = null
    /**
     * Defaults to password login only.
     */
    var supportLoginModes = listOf(ApplicationSupportLoginMode.PASSWORD)
    /**
     * Every allow and check flag from here through checkDevelopment starts false.
     */
    var allowAccessibility = false
    var allowEmulator = false
    var allowEmptySimCard = false
    var allowRootDevice = false
    var allowCloner = false
    var checkPhoneCode = false
    var checkUsbDebug = false
    var checkBlacklistApp = false
    var checkDevelopment = false

    var noticeInfos: List<ApplicationNoticeInfo> = emptyList()

    enum class ApplicationSupportLoginMode {
        PASSWORD, PHONE, WX
    }

    class ApplicationNoticeInfo : Serializable {
        var id: String = ""
        var title: String = ""
        var content: String = ""
    }

    class RewardTaskConfig : Serializable {
        var type: PlatformType? = null
        var config: Map<String, Any>? = null
        /**
         * The getter maps null to false, so reads never return null even though the type is
         * nullable.
         */
        var enableRewardTask: Boolean? = null
            get() = field ?: false
        enum class PlatformType {
            SYSTEM,SXW
        }

        class SXWConfig : Serializable{
            var appId: String? = null
            var appKey: String? = null
        }
    }

}
