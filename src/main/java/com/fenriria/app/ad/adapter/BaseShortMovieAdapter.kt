/*
 * Base adapter for short-drama lists: subclasses supply the cover URL, title and count text for
 * each position, and this class inflates the shared row, binds those values with nameColor and
 * sends row clicks to the detail screen. List changes go through addItems and clearItems, which
 * refresh every row.
 */
package com.fenriria.app.ad.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.dj.xny.common.glide.loadRoundImage
import com.fenriria.app.ad.activity.CSJShortMovieDetailActivity
import com.fenriria.app.ad.databinding.ItemShortMovieBinding
import com.fenriria.app.router.bean.AdNetworkType

/**
 * @Description: 基础Adapter
 */
abstract class BaseShortMovieAdapter<T>(val adNetworkType: AdNetworkType) : RecyclerView.Adapter<BaseShortMovieAdapter.ShortMovieViewHolder>(){

    /**
     * Read on each bind, so a new color shows only on rows bound after the change.
     */
    @ColorInt var nameColor: Int = Color.BLACK
    var items = mutableListOf<T>()

    override fun getItemCount(): Int = items.size

    /**
     * Appends after the current items rather than replacing them.
     */
    fun addItems(data: List<T>){
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItems(){
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The click lambda keeps the position from bind time; each list change here calls
     * notifyDataSetChanged, which rebinds every row and keeps that position current.
     */
    override fun onBindViewHolder(holder: ShortMovieViewHolder, position: Int) {
        //设置图片
        holder.binding.imgCover.loadRoundImage(getCoverImage(position), 7.5f)
        //设置名称
        holder.binding.txName.text = getTitle(position)
        holder.binding.txName.setTextColor(nameColor)
        //设置集总数
        holder.binding.txCount.text = getCountText(position)
        //设置页面跳转逻辑
        holder.itemView.setOnClickListener { openDetail(this@BaseShortMovieAdapter, position, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShortMovieViewHolder {
        val binding = ItemShortMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortMovieViewHolder(binding)
    }

    abstract fun getCoverImage(position: Int): String          //获取封面图URL
    abstract fun getTitle(position: Int) : String              //获取剧名称
    abstract fun getCountText(position: Int) : String          //获取集总数说明

    /**
     * 点击短剧封面图，打开详情页面，传入短剧ID
     */
    private fun openDetail(adapter: BaseShortMovieAdapter<*>, position: Int, view: View){
        // Casts the stored item to DJXDrama and passes only its id, so a click opens the detail
        // screen only when the items are DJXDrama.
        CSJShortMovieDetailActivity.start(view.context, (adapter.items[position] as DJXDrama).id)
    }

    class ShortMovieViewHolder(val binding: ItemShortMovieBinding): RecyclerView.ViewHolder(binding.root)
}
