/*
 * Shows the detail screen for one drama fetched from the DJX SDK by the id passed in the intent:
 * cover, title, description, episode count, episode picker and a grid of same-type dramas. Every
 * resume asks for the drama again, but only the first successful answer binds the views; later
 * answers just replace the stored drama. Episodes are split into groups of 30, each shown as one
 * tab and one ViewPager2 page holding a horizontal list. Tapping an episode records it as the
 * drama's index, moves the highlight and opens the play screen with that drama.
 */
package com.fenriria.app.ad.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.glide.loadRoundImage
import com.dj.xny.common.recyclerview.GridSpaceItemDecoration
import com.dj.xny.common.recyclerview.MarginItemDecoration
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.ad.adapter.CSJShortMovieAdapter
import com.fenriria.app.ad.databinding.ActivityCsjShortMovieDetailBinding
import com.fenriria.app.ad.databinding.ItemShortMovieEpisodeBinding
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.resource.R

class CSJShortMovieDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityCsjShortMovieDetailBinding

    /**
     * Stays null until the first successful request. Once set it is never cleared, so bindDrama
     * runs at most once per activity.
     */
    private var drama: DJXDrama? = null
    /**
     * The category request asks for page + 1, so with page at 0 it fetches the first page.
     */
    private var page = 0
    /**
     * Number of episode groups (and so of tabs and pager pages), computed in bindDrama.
     */
    private var pageCount = 0
    /**
     * Taken from the SDK's hasMore flag after each category load; a missing flag counts as false.
     */
    private var hasMore = true
    /**
     * Episodes per tab group; it is used both for the group count and for each group's bounds.
     */
    private val pageSize = 30
    private var episodeGroups: List<List<Int>> = emptyList()

    /**
     * Built on first use when bindDrama attaches it to the recommendation grid; names are drawn in
     * white.
     */
    private val commendAdapter: CSJShortMovieAdapter by lazy {
        CSJShortMovieAdapter().apply {
            nameColor = Color.WHITE
        }
    }

    companion object {
        /**
         * Intent key for the drama id, stored as a Long; loadDrama falls back to 0 when it is
         * absent.
         */
        const val extraId = "id"
        const val categoryPrefix = "CSJ_CATEGORY_"

        @JvmStatic
        fun start(context: Context, id: Long) {
            val intent = Intent(context, CSJShortMovieDetailActivity::class.java)
            intent.putExtra(extraId, id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned here, before onResume, because loadDrama's callback binds into these
        // views.
        binding = ActivityCsjShortMovieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this, false)
        bar.statusBarColor(R.color.transparent)
        bar.statusBarDarkFont(false)
        bar.navigationBarColor(R.color.transparent)
        bar.init()
    }

    /**
     * Re-requests on every resume, including on return from the play screen. The fresh drama
     * replaces the stored one, but the views keep their first binding.
     */
    override fun onResume() {
        super.onResume()
        loadDrama()
    }

    private fun loadDrama() {
        DJXSdk.service()
            .requestDrama(
                listOf(intent.getLongExtra(extraId, 0)),
                object : IDJXService.IDJXCallback<List<DJXDrama>> {
                    override fun onSuccess(djResult: List<DJXDrama>?, others: DJXOthers?) {
                        // A null or empty result leaves both the state and the screen unchanged.
                        val newDrama = djResult?.firstOrNull() ?: return
                        // Captured before the assignment so that only the first arriving drama
                        // triggers bindDrama.
                        val isNew = drama == null
                        drama = newDrama
                        if (isNew) {
                            bindDrama()
                        }
                        onDramaReady()
                    }

                    // A failed request leaves whatever is already shown in place.
                    override fun onError(djxError: DJXError) {
                    }
                })
    }

    private fun onDramaReady() {
    }

    /**
     * Needs drama to be set; it is only reached from bindDrama, after that assignment. Asks for 20
     * dramas of the same type and appends them, so repeated calls add to the grid rather than
     * replacing it.
     */
    private fun loadCategoryDramas() {
        DJXSdk.service()
            .requestDramaByCategory(
                drama!!.type,
                page + 1,
                20,
                object : IDJXService.IDJXCallback<List<DJXDrama>> {
                    override fun onSuccess(djResult: List<DJXDrama>?, others: DJXOthers?) {
                        hasMore = others?.hasMore == true
                        djResult?.let {
                            commendAdapter.addItems(it)
                        }
                    }

                    override fun onError(djxError: DJXError) {

                    }
                })
    }

    private fun bindDrama() {
        drama?.let {
            //封面
            binding.imgCover.loadRoundImage(it.coverImage, 7.5f)
            //标题剧名
            binding.txTitle.text = "${it.title}"
            //剧简介
            binding.txInfo.text = "${it.desc}"
            //总集数
            binding.txTotal.text = "共${it.total}集"
            //立即播放
            binding.btnPlay.setOnClickListener {
                // The drama is handed over through a static setter, so it must be set before the
                // play activity is started.
                CSJShortMoviePlayActivity.setDrama(drama)
                startActivity(Intent(this, CSJShortMoviePlayActivity::class.java))
            }
            //分集信息每30集一个组
            val array = ArrayList<EpisodeBean>()
            // Ceiling division: a total of 65 gives (65 + 29) / 30 = 3 groups, namely 1-30, 31-60
            // and 61-65. A total of 0 gives no groups and no tabs.
            pageCount = (it.total + pageSize - 1) / pageSize
            for (i in 0 until pageCount) {
                val startIndex = i * pageSize + 1
                // Only the last group ends at the total; every other group ends at a multiple of
                // pageSize.
                val endIndex = if (i == pageCount - 1) {
                    it.total
                } else {
                    (i + 1) * pageSize
                }
                val bean = EpisodeBean(startIndex, endIndex)
                array.add(bean)
                // Tabs are added in the same order as the beans, so tab position N matches pager
                // page N.
                binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                    text = "${startIndex}-${endIndex}集"
                })
            }
            //分集列表
            binding.viewPager.adapter = ViewPageAdapter(
                array,
                drama?.index ?: 0
            ) { index ->
                drama?.index = index
                // Storing the new index and calling notifyDataSetChanged rebinds every page. Each
                // page then gets a fresh EpisodeAdapter, so the highlight moves to the tapped
                // episode.
                binding.viewPager.adapter.apply {
                    val adapter = this as ViewPageAdapter
                    adapter.currentIndex = index
                    adapter.notifyDataSetChanged()
                }
                CSJShortMoviePlayActivity.setDrama(drama)
                startActivity(Intent(this, CSJShortMoviePlayActivity::class.java))
            }
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Jumps to the page without a smooth scroll.
                    binding.viewPager.setCurrentItem(binding.tabLayout.selectedTabPosition, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Needed after a swipe: the indicator moved, but the tab stayed selected, so a
                    // tap arrives here instead of in onTabSelected.
                    binding.viewPager.setCurrentItem(binding.tabLayout.selectedTabPosition, false)
                }
            })
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Moves the tab indicator only and does not select the tab, which avoids a
                    // loop back into onTabSelected; after a swipe, a tap on the tab that is still
                    // selected comes to onTabReselected.
                    binding.tabLayout.setScrollPosition(position, 0f, true)
                }
            })
            //推荐
            binding.commendRecyclerView.apply {
                layoutManager = GridLayoutManager(this@CSJShortMovieDetailActivity, 3)
                addItemDecoration(
                    GridSpaceItemDecoration(
                        this@CSJShortMovieDetailActivity,
                        3,
                        8,
                        12
                    )
                )
                adapter = commendAdapter
            }
            // Called only after the grid has its adapter, so loaded items have somewhere to go.
            loadCategoryDramas()
        }
    }

    /**
     * Lists one inclusive range of 1-based episode numbers. currentIndex is fixed for each
     * instance, so a changed highlight needs a new adapter.
     */
    class EpisodeAdapter(
        val callback: IValueCallback<Int>,
        val currentIndex: Int,
        val startIndex: Int,
        val endIndex: Int
    ) :
        RecyclerView.Adapter<EpisodeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            val view =
                ItemShortMovieEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EpisodeViewHolder(view)
        }

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            // Position 0 maps to startIndex; on the 31-60 page, position 4 shows episode 35.
            val index = startIndex + position
            // The click handler reads the number back from the tag, so a recycled holder reports
            // the episode it is showing now.
            holder.itemView.tag = index
            holder.binding.txIndex.text = "$index"
            // Only the episode equal to currentIndex gets the playing icon and background; every
            // other episode gets the plain style.
            if (index == currentIndex) {
                holder.binding.imgPaying.visibility = View.VISIBLE
                holder.binding.root.setBackgroundResource(com.fenriria.app.ad.R.drawable.shape_short_movie_episode_paying)
            } else {
                holder.binding.imgPaying.visibility = View.GONE
                holder.binding.root.setBackgroundResource(com.fenriria.app.ad.R.drawable.shape_short_movie_episode)
            }
            holder.itemView.setOnClickListener {
                val idx = it.tag as Int
                callback.onValue(idx)
            }
        }

        override fun getItemCount(): Int {
            // Inclusive range: 31..60 gives 30 items and 61..65 gives 5.
            return endIndex - startIndex + 1
        }
    }

    class EpisodeViewHolder(val binding: ItemShortMovieEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Makes one page per EpisodeBean. currentIndex is mutable so the tap handler can update it
     * before rebinding.
     */
    class ViewPageAdapter(
        val episodes: ArrayList<EpisodeBean>,
        var currentIndex: Int,
        val callback: IValueCallback<Int>
    ) :
        RecyclerView.Adapter<ViewPageViewHolder>() {

        override fun getItemCount(): Int {
            return episodes.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPageViewHolder {
            // ViewPager2 requires its pages to fill it, hence the MATCH_PARENT size on this
            // horizontal list.
            val view = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutManager =
                    LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(MarginItemDecoration(10))
            }
            return ViewPageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewPageViewHolder, position: Int) {
            val startIndex = episodes[position].startIndex
            val endIndex = episodes[position].endIndex
            holder.recyclerView.apply {
                // A new EpisodeAdapter is made on every bind so each page picks up the current
                // currentIndex.
                adapter = EpisodeAdapter(
                    callback,
                    currentIndex,
                    startIndex,
                    endIndex
                )
            }
        }
    }

    class ViewPageViewHolder(val recyclerView: RecyclerView) :
        RecyclerView.ViewHolder(recyclerView)

    /**
     * Inclusive, 1-based bounds of one episode group.
     */
    data class EpisodeBean(var startIndex: Int = 0, var endIndex: Int = 0) {

    }
}
