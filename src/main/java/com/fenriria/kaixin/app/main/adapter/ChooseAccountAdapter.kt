/*
 * Shows a list of user accounts and highlights at most one, the one whose id matches
 * selectedAccount. accountType picks the highlight style. The adapter never assigns
 * selectedAccount itself: a tap only sends a value to the callback. The highlight therefore
 * changes only when the owner sets selectedAccount and refreshes the rows. Assigning accounts
 * redraws every row, but assigning selectedAccount or accountType does not.
 */
package com.fenriria.kaixin.app.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.IValueCallback
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.databinding.ItemChooseAccountBinding

class ChooseAccountAdapter(private val context: Context, private val callback: IValueCallback<UserAccountResponse>) : RecyclerView.Adapter<ChooseAccountAdapter.ChooseAccountViewHolder>(), View.OnClickListener {
    var selectedAccount: UserAccountResponse? = null

    var accounts: List<UserAccountResponse> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A value of 3 picks the cash styling for the selected row. Any other value, including the
     * default 0, picks the commission styling.
     */
    var accountType: Int = 0

    fun getType(): Int {
        return accountType
    }

    override fun getItemCount(): Int = accounts.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ChooseAccountViewHolder, position: Int) {
        val item = accounts.get(position)
        holder.binding.imgAccountIcon.setBackgroundResource(R.mipmap.icon_alpay_account)
        holder.binding.txAccount.text = item.accountHolder.toString()

        // With nothing selected, every row is plain white and its check icon is hidden.
        if (selectedAccount == null) {
            holder.binding.root.setBackgroundColor(Color.WHITE)
            holder.binding.imgSelect.visibility = View.GONE
        } else {
            // Rows are matched by id here, while onClick compares whole objects with equals.
            // Example: if selectedAccount has id 5 and accountType is 3, the id-5 row gets the
            // cash background and icon, and every other row turns white.
            if (selectedAccount?.id == item.id) {

                if (accountType == 3) {
                    // 现金账户
                    holder.binding.root.setBackgroundResource(R.drawable.cash_account_choose_item_share)
                    holder.binding.imgSelect.setImageResource(R.mipmap.icon_cash_account_select)

                } else {
                    // 佣金账户
                    holder.binding.root.setBackgroundResource(R.drawable.commission_account_choose_item_share)
                    holder.binding.imgSelect.setImageResource(R.mipmap.icon_commission_select)
                }

                holder.binding.imgSelect.visibility = View.VISIBLE
            } else {
                holder.binding.root.setBackgroundColor(Color.WHITE)
                holder.binding.imgSelect.visibility = View.GONE
            }
        }

        holder.binding.root.tag = position
        holder.binding.root.setOnClickListener(this)
    }

    class ChooseAccountViewHolder(var binding: ItemChooseAccountBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseAccountViewHolder {
        val binding = ItemChooseAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseAccountViewHolder(binding)
    }

    override fun onClick(v: View?) {
        v?.apply {
            val index = this.tag as Int
            // Tapping the account that is already selected reports null, so the owner can clear
            // the selection. A tap on any other row reports that row's account.
            if (accounts.get(index) == selectedAccount) {
                callback.onValue(null)
            } else {
                callback.onValue(accounts.get(index))
            }
        }
    }
}
