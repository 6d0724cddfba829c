/*
 * Supplies pages for a banner carousel, one page per poster drawable passed in. Every page shows
 * its poster with the same codeBitmap in the code image. Each page also shows the current user's
 * avatar and nickname, read from ApplicationViewModel when the page is bound. A page bound before
 * user info is available therefore keeps an empty nickname until it is bound again.
 */
package com.fenriria.kaixin.app.main.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.uikit.ext.loadImage
import com.fenriria.kaixin.app.main.R
import com.youth.banner.adapter.BannerAdapter

class SharePosterAdapter(data: List<Drawable>, private val codeBitmap: Bitmap)
    : BannerAdapter<Drawable, SharePosterAdapter.SharePosterHolder>(data) {

    class SharePosterHolder(view: View) : RecyclerView.ViewHolder(view) {
        var posterImage: ImageView = itemView.findViewById(R.id.img_share_poster)
        var codeImage: ImageView = itemView.findViewById(R.id.img_code_view)
        var avatarImage: ImageView = itemView.findViewById(R.id.img_avatar)
        var nickNameText: TextView = itemView.findViewById(R.id.tx_nick_name)
        var sloganText: TextView = itemView.findViewById(R.id.tx_share_slogan)
    }

    /**
     * Returns how many posters the base class holds, which is the size of the list given to the
     * constructor.
     */
    fun getDataSize(): Int = mDatas.count()

    override fun onBindView(holder: SharePosterHolder, data: Drawable, position: Int, size: Int) {
        holder.posterImage.setImageDrawable(data)
        holder.codeImage.setImageBitmap(codeBitmap)

        holder.avatarImage.loadImage(ApplicationViewModel.getUserInfo.value?.avatar ?: "")
        holder.nickNameText.text = ApplicationViewModel.getUserInfo.value?.nickName ?: ""
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): SharePosterHolder {
        // Every page uses the same layout, and the holder looks up its views once when it is
        // created.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_share_poster, parent, false)
        return SharePosterHolder(view)
    }
}
