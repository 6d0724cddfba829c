/*
 * Lists dramas for the recharge and purchase records, showing the cover, the title and the label
 * 允看至 followed by the drama's index, so index 5 gives 允看至5. The adapter itself is the click
 * listener for every row: bind stores the row position in the view tag, and onClick reads it back
 * to open that drama's detail screen.
 */
package com.fenriria.app.ad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.dj.xny.common.glide.loadRoundImage
import com.fenriria.app.ad.activity.CSJShortMovieDetailActivity
import com.fenriria.app.ad.databinding.ItemShortMoviePayHistoryBinding

/**
 * @Description: 充值、购买列表布局
 */
class ShortMoviePayHistoryAdapter: RecyclerView.Adapter<ShortMoviePayHistoryAdapter.ShortMoviePayHistoryViewHolder>(),
    View.OnClickListener {

    /**
     * Private, so each change goes through a method that calls notifyDataSetChanged and the
     * positions stored in the tags are rebound.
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

    override fun onBindViewHolder(holder: ShortMoviePayHistoryViewHolder, position: Int) {
        val djxDrama = dramas[position]
        //设置图片
        holder.binding.imgCover.loadRoundImage(djxDrama.coverImage, 7.5f)
        //设置名称
        holder.binding.txName.text = djxDrama.title
        //设置集总数
        holder.binding.txCount.text = "允看至${djxDrama.index}"
        //设置页面跳转逻辑
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShortMoviePayHistoryViewHolder {
        val binding = ItemShortMoviePayHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortMoviePayHistoryViewHolder(binding)
    }

    /**
     * Clears and refills before a single refresh, so no bind sees the empty list in between;
     * addDramas instead appends.
     */
    fun replaceDramas(dataSource: Collection<DJXDrama>) {
        dramas.clear()
        dramas.addAll(dataSource)
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // The tag holds the position from the latest bind, and it indexes dramas to pick the id
        // passed to the detail screen.
        CSJShortMovieDetailActivity.start(v.context, dramas[v.tag as Int].id)
    }

    class ShortMoviePayHistoryViewHolder(val binding: ItemShortMoviePayHistoryBinding): RecyclerView.ViewHolder(binding.root)
}
