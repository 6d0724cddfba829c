package com.fenriria.kaixin.wechat.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives the result of a WeChat authorization, which WXEntryActivity broadcasts inside the app
 * when WeChat answers, and hands it to the callback given to [Builder.setCallback].
 */
class WeChatAuthBroadcastReceiver private constructor(
    private val callback: (AuthResult) -> Unit
) : BroadcastReceiver() {

    /**
     * On success code is the authorization code; on failure it is WeChat's error code and
     * errorMsg its message.
     */
    class AuthResult(val success: Boolean, val code: String, val errorMsg: String?)

    override fun onReceive(context: Context, intent: Intent) {
        /**
         * A missing extra reads as failure with an empty code, so a broadcast without extras still
         * reaches the callback.
         */
        callback(
            AuthResult(
                intent.getBooleanExtra(EXTRA_SUCCESS, false),
                intent.getStringExtra(EXTRA_CODE) ?: "",
                intent.getStringExtra(EXTRA_ERROR_MSG)
            )
        )
    }

    fun unregisterReceiver(context: Context) {
        // This must pair with Builder.setCallback, because while registered the receiver keeps the
        // callback and whatever it captures alive.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    object Builder {
        /**
         * Creates a receiver for callback and registers it; it stays registered until
         * [unregisterReceiver].
         */
        fun setCallback(context: Context, callback: (AuthResult) -> Unit): WeChatAuthBroadcastReceiver {
            val receiver = WeChatAuthBroadcastReceiver(callback)
            // LocalBroadcastManager delivers only within this app's process, so system-wide
            // broadcasts of the same action never arrive here.
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, IntentFilter(ACTION_AUTH_RESULT))
            return receiver
        }
    }

    companion object {
        const val ACTION_AUTH_RESULT = "com.fenriria.kaixin.wechat.ACTION_AUTH_RESULT"
        private const val EXTRA_SUCCESS = "success"
        private const val EXTRA_CODE = "code"
        private const val EXTRA_ERROR_MSG = "errorMsg"

        /**
         * Broadcasts an authorization result to the registered receivers.
         */
        fun sendAuthResult(context: Context, success: Boolean, code: String, errorMsg: String?) {
            // The extra keys are private, so only intents built here carry what onReceive reads.
            val intent = Intent(ACTION_AUTH_RESULT)
            intent.putExtra(EXTRA_SUCCESS, success)
            intent.putExtra(EXTRA_CODE, code)
            intent.putExtra(EXTRA_ERROR_MSG, errorMsg)
            // Delivery is asynchronous: receivers run later on the main thread, not inside this
            // call.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
