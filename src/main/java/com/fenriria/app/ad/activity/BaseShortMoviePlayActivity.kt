package com.fenriria.app.ad.activity

import android.os.Bundle
import com.fenriria.app.ad.databinding.ActivityShortMoviePlayBinding
import com.fenriria.app.core.base.BaseActivity

/**
 * 短剧播放界面基类: shows the play layout, then lets the subclass put its player into
 * layout_content through loadPlayerData.
 */
abstract class BaseShortMoviePlayActivity : BaseActivity() {

    protected lateinit var binding: ActivityShortMoviePlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortMoviePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView, so the subclass already has binding and layout_content.
        loadPlayerData()
    }

    abstract fun loadPlayerData()
}
