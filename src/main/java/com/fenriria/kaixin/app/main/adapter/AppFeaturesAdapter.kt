/*
 * Lists app feature entries as icon-and-name rows and reports a tapped entry through
 * itemClickCallback. The adapter itself is the click listener for every row. Each bound row stores
 * its list position in its view tag, and onClick reads that tag back to look up the item.
 * submitList replaces the whole list and redraws every row.
 */
package com.fenriria.kaixin.app.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.IValueCallback
import com.fenriria.kaixin.app.main.AppFeaturesBean
import com.fenriria.kaixin.app.main.databinding.ItemAppFeaturesBinding

internal class AppFeaturesAdapter : RecyclerView.Adapter<AppFeaturesAdapter.AppFeaturesViewHolder>(), View.OnClickListener  {
    var itemClickCallback: IValueCallback<AppFeaturesBean>? = null

    var items: List<AppFeaturesBean> = mutableListOf()

    override fun getItemCount(): Int = items.size

    fun submitList(list: List<AppFeaturesBean>) {
        items = list
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AppFeaturesViewHolder, position: Int) {
        val item = items.get(position)
        // iconResourceId must be non-null, or binding throws here.
        holder.binding.appFeaturesIcon.setImageResource(item.iconResourceId!!)
        holder.binding.appFeaturesName.text = item.name ?: ""
        // The tag holds the position at bind time, so items must only change through calls that
        // rebind rows. Otherwise a tap could map to the wrong entry or run past the list.
        holder.binding.root.tag = position
        holder.binding.root.setOnClickListener(this)
    }

    class AppFeaturesViewHolder(var binding: ItemAppFeaturesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppFeaturesViewHolder {
        val binding = ItemAppFeaturesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppFeaturesViewHolder(binding)
    }

    /**
     * index must be non-null; a null value throws before any refresh happens.
     */
    fun refreshItem(index: Int?) = notifyItemChanged(index!!)

    override fun onClick(v: View?) {
        v?.apply {
            val index = this.tag as Int
            itemClickCallback?.onValue(items.get(index))
        }
    }
}
