/*
 * Exposes app-level session data to other modules through the IAppService route by delegating to
 * ApplicationViewModel for token, login, user and app info. Two values live in the companion
 * object and are shared by every instance: pid, read from the asset file named pid during init,
 * and a navigation callback that a host sets and others read back.
 */
package com.fenriria.app.core

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.utils.LogUtils
import com.fenriria.app.core.dialgo.CustomerDialog
import com.fenriria.app.router.services.IAppService
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

@Route(path = "/moduleCore/appService")
class AppServiceImpl : IAppService {
    override fun logout() {
        ApplicationViewModel.logout()
    }

    override fun onUnauthorized() {
        // Goes through logout, which acts only while logged in, so repeated unauthorized responses
        // clear the session just once.
        logout()
    }
    override fun showCustomerDialog(fragmentManager:FragmentManager) {
        CustomerDialog().showDialog(fragmentManager)
    }

    override fun getDeviceId(): String {
        return ApplicationViewModel.getDeviceId()
    }

    override fun getToken(): String {
        return ApplicationViewModel.getToken()
    }

    override fun getUserId(): String {
        // Yields an empty string when no user info is loaded or its id is null.
        return ApplicationViewModel.getUserInfo.value?.id?.toString() ?: ""
    }

    override fun getTime(): String {
        // Reads lateinit appInfo, which throws if it has not been assigned yet; getWxOpenAppId
        // shares that precondition.
        return ApplicationViewModel.appInfo.h5Version
    }

    override fun init(context: Context) {
        var inputStream: InputStream? = null
        try {
            inputStream = context.resources.assets.open("pid")
            // readAllBytes on InputStream exists only from API 33; below that, one read into a
            // 1024-byte buffer is trimmed to the count it returned, and a count of 0 or -1 leaves
            // pid unchanged.
            val bytes: ByteArray? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                inputStream.readAllBytes()
            } else {
                val buffer = ByteArray(1024)
                val len = inputStream.read(buffer)
                if (len > 0) {
                    buffer.copyOf(len)
                } else {
                    null
                }
            }
            if (bytes != null) {
                Companion.pid = String(bytes, StandardCharsets.UTF_8)
            }
            LogUtils.log(pid)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun isLogin(): Boolean {
        return ApplicationViewModel.isLogin.value == true
    }

    override fun setNavigationCallback(navigationCallback: IValueCallback<Int>) {
        Companion.navigationCallback = navigationCallback
    }

    /**
     * Null until a host sets one; the bridge's callers then do nothing.
     */
    override fun getNavigationCallback(): IValueCallback<Int>? {
        return Companion.navigationCallback
    }

    override fun getWxOpenAppId(): String {
        return ApplicationViewModel.appInfo.wxAppId ?: ""
    }

    override fun getPid(): String {
        return Companion.pid
    }


    companion object {
        /**
         * 联盟Id
         */
        private var pid = ""

        private var navigationCallback: IValueCallback<Int>? = null
    }
}
