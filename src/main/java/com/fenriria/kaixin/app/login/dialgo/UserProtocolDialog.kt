package com.fenriria.kaixin.app.login.dialgo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.views.SpannableText
import com.fenriria.kaixin.app.login.databinding.DialogUserProtocolBinding

/**
 * Reports the user's choice through callback: true after the agree button, false after the cancel
 * button, and the dialog is dismissed in both cases. Restored with its screen it has no callback
 * and closes; the login screen asks again.
 */
class UserProtocolDialog(private val callback: IValueCallback<Boolean>? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogUserProtocolBinding

    override fun getDialogTag(): String = "UserProtocolDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned here, so it must not be read before onCreateView runs.
        binding = DialogUserProtocolBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The link block runs only when the content view is non-null, while both buttons are wired
        // either way.
        val text = binding.txContent
        text?.let {
            // Highlight both protocol titles as links that open their pages
            SpannableText(requireContext()) { s -> openProtocolPage(s) }.apply {
                setLinkColor(R.color.blue_light, false)
                // The two titles must appear exactly as written in the sentence to become links,
                // and the two URLs follow them in the same order.
                setContent(
                    "请阅读并同意《用户协议》和《隐私政策》",
                    "《用户协议》",
                    "《隐私政策》",
                    "https://www.mall.example/yda/user_protocol.html",
                    "https://www.mall.example/yda/privacy_protocol.html"
                )
                applyTo(it)
            }
        }
        binding.tbOk.setOnClickListener{onAgreeClick(it)}
        binding.tbCancel.setOnClickListener{onDisagreeClick(it)}
    }

    /**
     * Opens the protocol page in the in-app H5 screen, not full screen and with dark status-bar
     * text.
     */
    private fun openProtocolPage(url: String) {
        val params = H5Params()
        params.fullScreen = false
        params.darkFont = true
        params.url = url
        H5Activity.start(requireContext(), params)
    }

    private fun onAgreeClick(view: View) {
        // The callback fires before the dialog is dismissed.
        callback?.onValue(true)
        dismissDialog()
    }

    private fun onDisagreeClick(view: View) {
        callback?.onValue(false)
        dismissDialog()
    }
}
