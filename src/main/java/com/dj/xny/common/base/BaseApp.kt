package com.dj.xny.common.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.dj.xny.common.utils.Constant
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.common.R
import java.net.URL

/**
 * Application基类
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set inside super.onCreate, so a subclass's onCreate can use the companion getters once
        // its super call returns.
        context = this
    }

    companion object {

        /**
         * The application itself, set in onCreate; reading it before then throws.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * 接口域名: the setting sp_base_api_url, or R.string.base_api_url when it is not set.
         */
        fun getBaseApiUrl(): String {
            // Only null falls back to the resource, so a stored empty string is returned as it is.
            return SPUtils.getInstance().getString(Constant.baseApiUrlKey, null)
                ?: context.getString(R.string.base_api_url)
        }

        /**
         * Stores the address in the setting, so later reads (and later runs) use it.
         */
        fun setBaseApiUrl(url: String) {
            SPUtils.getInstance().putString(Constant.baseApiUrlKey, url)
        }

        /**
         * H5域名: the setting sp_base_web_url, or R.string.base_h5_url when it is not set.
         */
        fun getBaseWebUrl(): String {
            return SPUtils.getInstance().getString(Constant.baseWebUrlKey, null)
                ?: context.getString(R.string.base_h5_url)
        }

        fun setBaseWebUrl(url: String) {
            SPUtils.getInstance().putString(Constant.baseWebUrlKey, url)
        }

        /** The mall page, the app's start page after consent. */
        const val MALL_URL = "https://mall.example"

        /**
         * Whether [origin] (scheme://host[:port]) is the app's own: the H5 address's or the mall page's.
         * Only pages from these are given the user's token.
         */
        fun isAppWebOrigin(origin: String): Boolean = listOf(getBaseWebUrl(), MALL_URL).any {
            // Throws MalformedURLException when the stored H5 address is not a URL.
            val url = URL(it)
            origin == "${url.protocol}://${url.host}${if (url.port > 0) ":${url.port}" else ""}"
        }
    }
}
