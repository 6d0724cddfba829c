/*
 * Holds ARouter path strings as compile-time constants, grouped into nested objects for fragments,
 * service implementations and activities, so navigation calls and @Route annotations can share one
 * spelling. A path resolves only if some class carries a matching @Route; for example,
 * Services.jdServicePath equals the path annotated on JdServiceImpl. In ARouter the first path
 * segment is the group that routes are loaded by, so constants sharing a prefix such as /moduleAd
 * belong to the same group.
 */
package com.fenriria.app.router

/**
 * ARouter 路由管理类
 */
object UIKitRouter {

    /**
     * Fragment 路由
     */
    object Fragment {
        /**
         * 我
         */
        const val mePath = "/me"
        /**
         * 网页
         */
        const val webViewPath = "/webView"
        /**
         *  IM会话界面
         */
        const val conversationPath = "/appChat/conversation"

        /**
         * Same string as Activity.shortVideoPath, so both constants lead to one route target.
         */
        const val shortVideoPath = "/moduleAd/shortVideo"

        /**
         * Lives in the /moduleAd group alongside the short-video route.
         */
        const val shortMoviePath = "/moduleAd/shortMovie"
    }

    /**
     * 服务路由
     */
    object Services {

        //安全模块
        const val securityServicePath = "/moduleSecurity/securityService"

        /**
         * 广告模块
         */
        const val adServicePath = "/moduleAd/adService"

        /**
         * 微信API服务
         */
        const val wechatPath = "/moduleWechat/wechat"

        /**
         * App服务
         */
        const val appServicePath = "/moduleCore/appService"

        /**
         * OSS服务
         */
        const val ossServicePath = "/moduleCore/ossService"

        /**
         * 京东API服务
         */
        const val jdServicePath = "/moduleJd/jdService"
    }

    /**
     * 页面路由协议
     */
    object Activity {
        /**
         * 首页
         */
        const val mainPath = "/appMain/main"

        /**
         * 团队
         */
        const val teamPath = "/appMain/team"

        /**
         * 用户信息
         */
        const val userInfoPath = "/appMain/userInfo"

        /**
         * 设置
         */
        const val settingPath = "/appMain/setting"

        /**
         * 编辑昵称
         */
        const val editNickNamePath = "/appMain/editNickName"

        /**
         * 钱包提现
         */
        const val walletWithdrawPath = "/appMain/WalletWithdrawActivity"

        /**
         * 钱包明细
         */
        const val walletReportPath = "/appMain/WalletReportActivity"

        /**
         * 登录
         */
        const val loginPath = "/appLogin/login"

        /**
         * 网页
         */
        const val h5Path = "/moduleUikit/h5"

        /**
         * 短剧搜索
         */
        const val shortMovieSearchPath = "/moduleAd/shortMovieSearch"

        /**
         * 短视频
         */
        const val shortVideoPath = "/moduleAd/shortVideo"
    }
}
