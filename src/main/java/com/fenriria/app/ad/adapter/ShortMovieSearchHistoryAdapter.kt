/*
 * Shows past search terms as text rows and hands a tapped term to the callback given at
 * construction. Each row's tag holds its own string, so a click needs no position lookup.
 */
package com.fenriria.app.ad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.IValueCallback
import com.fenriria.app.ad.databinding.ItemShortMovieSearchHistoryBinding

/**
 * @Description: 搜索记录列表
 */
class ShortMovieSearchHistoryAdapter(val itemClickListener: IValueCallback<String>): RecyclerView.Adapter<ShortMovieSearchHistoryAdapter.ShortMovieSearchHistoryViewHolder>(),
    View.OnClickListener {
    /**
     * Public, so writing to it directly skips both the refresh and the duplicate check in addItem.
     */
    var items = mutableListOf<String>()

    override fun getItemCount(): Int = items.size

    fun addItem(item: String) : Unit {
        // Uses an exact string match, so "abc" and "abc " are both kept; a repeated term keeps its
        // old place and causes no refresh.
        if (items.contains(item)) return
        items.add(item)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShortMovieSearchHistoryViewHolder, position: Int) {
        val item = items[position]
        //设置名称
        holder.binding.txValue.text = item
        holder.binding.root.tag = item
        holder.binding.root.setOnClickListener(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShortMovieSearchHistoryViewHolder {
        val binding = ItemShortMovieSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortMovieSearchHistoryViewHolder(binding)
    }

    fun removeItem(value: String){
        // Removes only the first equal entry; if none matches, the list stays the same but the
        // view still refreshes.
        items.remove(value)
        notifyDataSetChanged()
    }

    /**
     * Copies the collection as given, without the duplicate check that addItem applies.
     */
    fun replaceItems(items: Collection<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // A null tag sends the empty string to the callback.
        itemClickListener.onValue(v.tag?.toString() ?: "")
    }

    class ShortMovieSearchHistoryViewHolder(val binding: ItemShortMovieSearchHistoryBinding): RecyclerView.ViewHolder(binding.root)
}
