/*
 * Shows withdrawal amount grades as a single-choice RecyclerView list. Setting grades or
 * selectedPosition redraws every row. Each bound row keeps its position in the root view's tag,
 * and a tap reads that tag back to move the selection. Whether a row is selected decides both its
 * background and the color of its pay amount text.
 */
package com.fenriria.kaixin.app.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenriria.app.http.response.UserWalletWithdrawSettingResponse
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.databinding.ItemWithdrawAmountGradeBinding

import java.math.RoundingMode

class WithdrawAmountGradeAdapter(private val context: Context) : RecyclerView.Adapter<WithdrawAmountGradeAdapter.WithdrawAmountGradeViewHolder>(),
    View.OnClickListener {
    var type: Int = 0
    /**
     * Replacing the list redraws every row but keeps selectedPosition. If that index is past the
     * end of the new list, no row matches it and none is drawn as selected.
     */
    var grades: List<UserWalletWithdrawSettingResponse.WithdrawAmountGrade> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Index into grades of the highlighted row. It starts at 0, so the first grade shows as
     * selected as soon as a list is set.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class WithdrawAmountGradeViewHolder(var binding: ItemWithdrawAmountGradeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return this.grades.size
    }

    fun getItemBackground(isSelect: Boolean): Int {
        return if (!isSelect) R.drawable.amount_grade_defalut_bg_share else R.drawable.commission_amount_grade_bg_share
    }

    fun getTextColor(isSelect: Boolean): Int {
        return if (!isSelect) context.getColor(com.fenriria.app.resource.R.color.black) else context.getColor(com.fenriria.app.resource.R.color.colorPrimary)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WithdrawAmountGradeViewHolder, position: Int) {
        val grade = this.grades[position]
        holder.binding.txAmount.text = grade.payAmount.toString()
        // The big amount drops its fraction toward zero, so 12.99 shows as 12 and -3.5 as -3,
        // while txAmount shows payAmount unrounded.
        holder.binding.txBigAmount.text = grade.amount.setScale(0, RoundingMode.DOWN).toString()
        holder.binding.root.setBackgroundResource(getItemBackground(this.selectedPosition == position))
        holder.binding.txAmount.setTextColor(getTextColor(this.selectedPosition == position))
        // onClick reads the row index from this tag. Views are recycled, so the tag is rewritten
        // on every bind to match the current position.
        holder.binding.root.tag = position
        holder.binding.root.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawAmountGradeViewHolder {
        val binding = ItemWithdrawAmountGradeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WithdrawAmountGradeViewHolder(binding)
    }

    override fun onClick(v: View?) {
        v?.apply {
            // onBindViewHolder always sets the tag before attaching this listener, so the cast
            // finds the Int row index of the tapped view.
            val index = v.tag as Int
            this@WithdrawAmountGradeAdapter.selectedPosition = index
            this@WithdrawAmountGradeAdapter.notifyDataSetChanged()
        }
    }

}
