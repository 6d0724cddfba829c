package com.fenriria.kaixin.app.main.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.core.mvvm.BaseMvvmActivity
import com.fenriria.app.http.response.ApplicationLinkType
import com.fenriria.app.http.response.NavigationItem
import com.fenriria.app.router.UIKitRouter
import com.fenriria.app.uikit.ext.loadImage
import com.fenriria.app.uikit.fragment.H5Fragment
import com.fenriria.kaixin.app.main.MainViewModel
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.databinding.ActivityMainTabBinding
import com.fenriria.kaixin.app.main.databinding.TabRedPacketItemBinding
import com.fenriria.kaixin.app.main.fragment.HomeFragment
import com.fenriria.kaixin.app.main.fragment.MeFragment
import com.fenriria.kaixin.app.main.fragment.MeH5Fragment
import com.fenriria.kaixin.app.main.fragment.TaskCentreFragment

/**
 * 主页：底部导航按服务端配置的 navigation 构建，每个标签一个 Fragment，切换时保留其它标签
 */
class MainTabActivity : BaseMvvmActivity<MainViewModel, ActivityMainTabBinding>() {
    private val navigation get() = ApplicationViewModel.appInfo.navigation
    private val items get() = navigation?.items.orEmpty()
    private val tabs = mutableListOf<TabRedPacketItemBinding>()
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        items.forEachIndexed { index, item ->
            val tab = TabRedPacketItemBinding.inflate(layoutInflater, binding.bottomNavigation, true)
            tab.root.setOnClickListener { select(index) }
            showTab(tab, item, false)
            tabs += tab
        }
        select(intent.getIntExtra(EXTRA_TAB, 0))
    }

    /** 页面请求切换标签时（导航回调）已打开的主页选中该标签 */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        select(intent.getIntExtra(EXTRA_TAB, 0))
    }

    private fun select(index: Int) {
        val item = items.getOrNull(index) ?: return
        // 路由到页面（非 Fragment）的标签打开该页面，不切换标签
        val fragment = fragments[index] ?: createFragment(item)?.also { fragments[index] = it } ?: return
        supportFragmentManager.beginTransaction().apply {
            fragments.values.filter { it !== fragment }.forEach { hide(it) }
            if (fragment.isAdded) show(fragment) else add(R.id.fragment_container, fragment)
        }.commitNow()
        tabs.forEachIndexed { i, tab -> showTab(tab, items[i], i == index) }
    }

    private fun createFragment(item: NavigationItem): Fragment? = when {
        item.linkType == ApplicationLinkType.H5 -> when (item.target) {
            "/home" -> HomeFragment()
            "/task" -> TaskCentreFragment()
            "/my" -> MeH5Fragment()
            else -> H5Fragment(item.target ?: "")
        }
        item.target == UIKitRouter.Fragment.mePath -> MeFragment()
        else -> ARouter.getInstance().build(item.target).navigation(this, LoginNavigationCallback()) as? Fragment
    }

    private fun showTab(tab: TabRedPacketItemBinding, item: NavigationItem, selected: Boolean) {
        val box = tab.root.getChildAt(0) as LinearLayout
        val icon = box.getChildAt(0) as ImageView
        val text = box.getChildAt(1) as TextView
        val iconUrl = (if (selected) item.selectIcon else null) ?: item.icon
        icon.visibility = if (iconUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!iconUrl.isNullOrEmpty()) icon.loadImage(iconUrl)
        text.text = item.text
        val size = if (selected) navigation?.selectTextSize ?: navigation?.textSize else navigation?.textSize
        size?.let { text.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        val color = if (selected) navigation?.selectTextColor ?: navigation?.textColor else navigation?.textColor
        color?.let { text.setTextColor(Color.parseColor(it)) }
    }

    companion object {
        /** 选中的标签序号 */
        const val EXTRA_TAB = "tab"
    }
}
