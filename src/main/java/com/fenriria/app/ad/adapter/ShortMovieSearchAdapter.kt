/*
 * Shows search results as rows with the cover, title, description and a count label such as 20集全
 * for a total of 20. The adapter itself is the click listener shared by all rows; each row carries
 * its bound position in its tag, and a click uses that position to open the drama's detail screen.
 */
package com.fenriria.app.ad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.dj.xny.common.glide.loadRoundImage
import com.fenriria.app.ad.activity.CSJShortMovieDetailActivity
import com.fenriria.app.ad.databinding.ItemShortMovieSearchBinding

/**
 * @Description: 搜索结果列表
 */
class ShortMovieSearchAdapter: RecyclerView.Adapter<ShortMovieSearchAdapter.ShortMovieSearchViewHolder>(), View.OnClickListener {

    /**
     * Private, so every change passes through a method that calls notifyDataSetChanged, which
     * rebinds rows and refreshes their position tags.
     */
    private val dramas = mutableListOf<DJXDrama>()

    override fun getItemCount(): Int = dramas.size

    fun addDramas(dramas: Collection<DJXDrama>) {
        this.dramas.addAll(dramas)
        notifyDataSetChanged()
    }

    fun clearDramas(){
        this.dramas.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShortMovieSearchViewHolder, position: Int) {
        val djxDrama = dramas[position]
        //设置图片
        holder.binding.imgCover.loadRoundImage(djxDrama.coverImage, 7.5f)
        //设置名称
        holder.binding.txName.text = djxDrama.title
        //设置详情
        holder.binding.txDesc.text = djxDrama.desc
        //设置集总数
        holder.binding.txCount.text = "${djxDrama.total}集全"
        //设置页面跳转逻辑
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShortMovieSearchViewHolder {
        val binding = ItemShortMovieSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortMovieSearchViewHolder(binding)
    }

    /**
     * Swaps in a new result set with one refresh, unlike addDramas, which keeps the current
     * results and adds to them.
     */
    fun replaceDramas(dataSource: Collection<DJXDrama>) {
        dramas.clear()
        dramas.addAll(dataSource)
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // Reads the position stored at bind time and opens the detail screen with that drama's id.
        CSJShortMovieDetailActivity.start(v.context, dramas[v.tag as Int].id)
    }

    class ShortMovieSearchViewHolder(val binding: ItemShortMovieSearchBinding): RecyclerView.ViewHolder(binding.root)
}
