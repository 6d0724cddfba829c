/*
 * Shows a full-screen dialog for one product, with its platform logo, title, commission, image and
 * price read from a map. The map is stored in the fragment arguments. The view is inflated and
 * bound before onViewCreated fills the views and wires both buttons. Sharing serializes selected
 * fields to JSON and opens them in a web page, then closes the dialog.
 */
package com.fenriria.kaixin.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dj.xny.common.glide.loadTopRoundImage
import com.dj.xny.common.utils.PxUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.databinding.DialogCommonsShopInfoBinding
import java.net.URLEncoder

/**
 * shopInfo is kept in the arguments, so a dialog restored with its screen shows the same goods.
 */
class CommonsShopInfoDialog() : DialogFragment() {
    /**
     * The map is copied into a HashMap because putSerializable needs a Serializable value.
     */
    constructor(shopInfo: Map<String, Any>) : this() {
        arguments = Bundle().apply { putSerializable("shopInfo", HashMap(shopInfo)) }
    }

    @Suppress("UNCHECKED_CAST")
    val shopInfo by lazy { requireArguments().getSerializable("shopInfo") as Map<String, Any> }

    lateinit var binding: DialogCommonsShopInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set here before onViewCreated touches it.
        binding = DialogCommonsShopInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.transparent)
            statusBarDarkFont(false)
            navigationBarColor(R.color.transparent)
            init()
        }
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches no longer close the dialog, so only the two buttons
        // dismiss it.
        dialog?.setCancelable(false)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnCancel.setOnClickListener(::onCancelClick)
        // Parsing through a Double accepts 2, 2.0 or "2" alike. Other numbers leave the logo
        // unchanged, and a missing or non-numeric value throws.
        when (shopInfo["platType"].toString().toDouble().toInt()) {
            1 -> {
                binding.imgPlatformLogo.setImageResource(R.mipmap.icon_tb)
            }

            2 -> {
                binding.imgPlatformLogo.setImageResource(R.mipmap.icon_pdd)
            }

            4 -> {
                binding.imgPlatformLogo.setImageResource(R.mipmap.icon_jd)
            }
        }
        // A missing key shows the text "null" rather than failing.
        binding.txGoodsName.text = shopInfo["itemTitle"].toString()
        binding.txCommission.text = shopInfo["commission"].toString()
        binding.imgGoods.loadTopRoundImage(
            shopInfo["itemPic"].toString(),
            PxUtils.dpToPx(requireContext(), 15)
        )
        binding.txPrice.text = shopInfo["itemPrice"].toString()
        binding.btnShare.setOnClickListener(::onShareClick)
    }

    private fun onShareClick(view: View) {
        H5Activity.start(requireActivity(), H5Params().apply {
            // transTpwd must be a map, otherwise the cast throws.
            val info = mapOf(
                "title" to shopInfo["itemTitle"],
                "price" to shopInfo["itemPrice"],
                "type" to shopInfo["platType"].toString().toDouble().toInt(),
                "tkratesPrice" to shopInfo["commission"],
                "shortLink" to shopInfo["itemUrl"],
                "wordLink" to ((shopInfo["transTpwd"] as Map<String, Any>)["model"])
            )
            // The whole JSON is URL-encoded so it travels as one query value.
            url = "/share-earn?item=" + URLEncoder.encode(Gson().toJson(info), "utf-8")
            fullScreen = false
            darkFont = true
        })
        dismiss()
    }
}
