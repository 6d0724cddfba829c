/*
 * Shows the user's accounts in a bottom sheet and reports the chosen one to the caller. A tap in
 * ChooseAccountAdapter reaches onAccountSelected, which passes the account to callback and closes
 * the sheet. An empty list shows an empty message instead of the list. Both add buttons open the
 * account-adding web page and close the sheet. Everything is set up in init, so the type,
 * selection and accounts are fixed at construction.
 */
package com.fenriria.kaixin.app.main.dialog

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dj.xny.common.IValueCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.adapter.ChooseAccountAdapter
import com.fenriria.kaixin.app.main.databinding.DialogChooseAccountBinding

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChooseAccountDialog(
    mContext: Context,
    type: Int,
    val accounts: List<UserAccountResponse>,
    selectAccount: UserAccountResponse?,
    val callback: IValueCallback<UserAccountResponse>,
) : BottomSheetDialog(mContext, R.style.BottomSheetDialog) {
    /**
     * Inflated with the dialog's own inflater when the dialog is constructed, before init sets it
     * as the content view.
     */
    private val binding: DialogChooseAccountBinding = DialogChooseAccountBinding.inflate(this.layoutInflater)
    private lateinit var adapter: ChooseAccountAdapter

    init {
        this.setCanceledOnTouchOutside(false)
        setContentView(this.binding.root)
        adapter = ChooseAccountAdapter(context, object : IValueCallback<UserAccountResponse> {
            override fun onValue(value: UserAccountResponse?) {
                this@ChooseAccountDialog.onAccountSelected(value)
            }
        })
        this.adapter.accountType = type
        this.adapter.selectedAccount = selectAccount
        this.adapter.accounts = this.accounts
        this.initViews()
    }

    private fun onAccountSelected(account: UserAccountResponse?) {
        // The value may be null, since the adapter's callback type allows it. The sheet closes
        // after the caller's callback returns.
        this.callback.onValue(account)
        this.dismiss()
    }

    private fun initViews() {
        // With no accounts, the recycler view gets neither a layout manager nor the adapter.
        if (this.accounts.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = this.adapter
        }
        binding.tbAddAccount.setOnClickListener(this::onAddAccountClick)
        binding.tbAddAccountWithEmpty.setOnClickListener(this::onAddAccountEmptyClick)
    }

    private fun onAddAccountClick(view: View) {
        openAddAccount()
    }

    private fun onAddAccountEmptyClick(view: View) {
        openAddAccount()
    }

    private fun openAddAccount() {
        val params = H5Params()
        params.url = "/account/add"
        params.darkFont = true
        params.fullScreen = true
        // The sheet is dismissed rather than refreshed. Its list is fixed at construction, so a
        // newly added account appears only in a newly built ChooseAccountDialog.
        H5Activity.start(context, params)
        dismiss()
    }

    fun loadAccounts() {
        GlobalScope.launch {

        }
    }
}
