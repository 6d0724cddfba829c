package com.fenriria.kaixin.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.kaixin.app.main.databinding.DialogShareRuleBinding

/**
 * Dialog that shows the sharing rules text; the rule is kept in the arguments, so a dialog restored
 * with its screen shows it again.
 */
class ShareRuleDialog() : BaseDialogFragment() {
    constructor(rule: String) : this() {
        arguments = Bundle().apply { putString("rule", rule) }
    }

    val rule: String by lazy { requireArguments().getString("rule", "") }

    override fun getDialogTag(): String? {
        return "ShareRuleDialog"
    }

    lateinit var binding: DialogShareRuleBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogShareRuleBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The dialog closes only through this button, using the base class's dismissDialog.
        binding.btnCancel.setOnClickListener {
            this.dismissDialog()
        }

        // The rule is set as plain text exactly as passed to the constructor.
        binding.txContent.text = rule

    }
}
