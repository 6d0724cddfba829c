/*
 * Full-screen host reached through the route "/moduleAd/shortVideo". It keeps the screen awake
 * while it exists and adds a new ShortVideoFragment into ll_container in onCreate.
 */
package com.fenriria.app.ad.activity

import android.os.Bundle
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenriria.app.ad.R
import com.fenriria.app.ad.databinding.ActivityShortVideoBinding
import com.fenriria.app.ad.fragment.ShortVideoFragment
import com.fenriria.app.core.base.BaseActivity

@Route(path = "/moduleAd/shortVideo")
class ShortVideoActivity : BaseActivity() {

    private lateinit var binding: ActivityShortVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on during playback, without requiring a wake lock.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityShortVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //创建fragment
        val shortVideoFragment = ShortVideoFragment()
        //添加fragment
        supportFragmentManager.beginTransaction().add(R.id.ll_container, shortVideoFragment).commit()
    }

    override fun onDestroy() {
        // The keep-on flag is cleared before the window goes away.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }
}
