/*
 * Drives a profile screen that shows the signed-in user's details, wallet totals and monthly
 * target progress, plus a grid of feature shortcuts, and sends taps to ARouter routes or
 * H5Activity pages. onCreateView inflates the binding. onViewCreated then wires the grid, the
 * click listeners, pull-to-refresh and the ApplicationViewModel observers, so every other method
 * depends on the binding already being set. Login state controls which header block is visible and
 * triggers fetchUserInfo, whose response is fed into updateUserInfoViews. Several entries go
 * through runWithInterstitialAd, which may show a full-screen ad first and runs the navigation
 * once the ad closes, fails or is skipped.
 */
package com.fenriria.kaixin.app.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.IVoidCallback
import com.dj.xny.common.ext.copyToClipboard
import com.dj.xny.common.recyclerview.GridSpaceItemDecoration
import com.dj.xny.common.utils.NumberUtils
import com.dj.xny.common.utils.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.UserInfoResponse
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.ext.loadImage
import com.fenriria.kaixin.app.main.AppFeaturesBean
import com.fenriria.kaixin.app.main.AppFeaturesOperate
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.adapter.AppFeaturesAdapter
import com.fenriria.kaixin.app.main.databinding.FragmentMeBinding
import com.fenriria.kaixin.app.main.dialog.ShareDialog
import kotlinx.coroutines.launch

/**
 * Implements IValueCallback so the features adapter can hand grid taps back to this fragment
 * through onValue.
 */
class MeFragment : BaseFragment() ,IValueCallback<AppFeaturesBean>{

    /**
     * Assigned in onCreateView; every listener and observer below reads it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: FragmentMeBinding

    /**
     * Built on first access, which happens in onViewCreated. The array order is the order shown in
     * the grid. filterNotNull turns the nullable array into a non-null list, so any slot left
     * unset would simply be dropped.
     */
    private val featuresAdapter: AppFeaturesAdapter by lazy {
        AppFeaturesAdapter().apply {
            submitList(
                arrayOfNulls<AppFeaturesBean>(7).apply {
                    this[0] = AppFeaturesBean().apply {
                        name = "积分订单"
                        iconResourceId = R.mipmap.icon_order
                        operate = AppFeaturesOperate.ORDER
                    }
                    this[1] = AppFeaturesBean().apply {
                        name = "其它订单"
                        iconResourceId = R.mipmap.icon_other_order
                        operate = AppFeaturesOperate.OTHER_ORDER
                    }
                    this[2] = AppFeaturesBean().apply {
                        name = "收款账号"
                        iconResourceId = R.mipmap.icon_account
                        operate = AppFeaturesOperate.ACCOUNT_MANAGE
                    }
                    this[3] = AppFeaturesBean().apply {
                        name = "玩转课堂"
                        iconResourceId = R.mipmap.icon_help
                        operate = AppFeaturesOperate.HELP_CENTRE
                    }
                    this[4] = AppFeaturesBean().apply {
                        name = "我的收藏"
                        iconResourceId = R.mipmap.icon_favorites
                        operate = AppFeaturesOperate.FAVORITES
                    }
                    this[5] = AppFeaturesBean().apply {
                        name = "用户协议"
                        iconResourceId = R.mipmap.icon_user_protocol
                        operate = AppFeaturesOperate.USER_PROTOCOL
                    }
                    this[6] = AppFeaturesBean().apply {
                        name = "隐私政策"
                        iconResourceId = R.mipmap.icon_protocol
                        operate = AppFeaturesOperate.PRIVATE_PROTOCOL
                    }
                }.filterNotNull().toMutableList()
            )
            // Routes item taps to onValue below.
            itemClickCallback = this@MeFragment
        }
    }

    /**
     * Each handler is a method reference that receives the tapped View.
     */
    private fun bindClickListeners(){
        binding.txShareCode.setOnClickListener(this::copyShareCode)
        binding.tbSetting.setOnClickListener(this::onSettingClick)
        binding.llUserInfo.setOnClickListener(this::onUserInfoClick)
        binding.imgAvatar.setOnClickListener(this::onAvatarClick)
        binding.llLogin.setOnClickListener(this::onLoginClick)
        binding.btnTeamInfo.setOnClickListener(this::onTeamInfoClick)
        binding.btnShare.setOnClickListener(this::onShareClick)
        binding.btnWalletReport.setOnClickListener(this::onWalletReportClick)
        binding.btnCash.setOnClickListener(this::onCashClick)
        binding.btnCommission.setOnClickListener(this::onCommissionClick)
    }

    private fun onTeamInfoClick(it: View) {
        runWithInterstitialAd {
            //团队信息页面
            ARouter.getInstance().build("/appMain/team").navigation(requireContext(), LoginNavigationCallback())
        }
    }

    private fun onShareClick(it: View) {
        // Only an explicit false sends the user to login; a null status falls through and opens
        // the share dialog.
        if (false == ApplicationViewModel.loginStatus.value) {
            // 未登录
            ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
            return
        }
        val dialog = ShareDialog()
        dialog.show(childFragmentManager, "ShareDialog")
    }

    private fun onWalletReportClick(it: View) {
        ARouter.getInstance().build("/appMain/WalletReportActivity").navigation(requireContext(), LoginNavigationCallback())
    }

    private fun onCashClick(it: View) {
        runWithInterstitialAd { navigateIntegral() }
    }

    private fun navigateIntegral() {
        openH5Page("/template1/wallet/integral")
    }

    private fun onCommissionClick(it: View) {
        runWithInterstitialAd { navigateCommission() }
    }

    private fun navigateCommission() {
        openH5Page(
            "/template1/wallet/commission"
        )
    }

    private fun copyShareCode(it: View) {
        // Copies whatever text is currently shown, which is empty until user info has loaded.
        binding.txShareCode.text.toString().copyToClipboard(requireContext())
    }

    private fun onSettingClick(it: View?) {
        ARouter.getInstance().build("/appMain/setting").navigation(requireContext(), LoginNavigationCallback())
    }

    private fun onUserInfoClick(it: View) {
        ARouter.getInstance().build("/appMain/userInfo").navigation(requireContext(), LoginNavigationCallback())
    }

    private fun onAvatarClick(it: View) {
        // Shares its route with onUserInfoClick, so the avatar and the info row behave the same.
        ARouter.getInstance().build("/appMain/userInfo").navigation(requireContext(), LoginNavigationCallback())
    }

    private fun onLoginClick(it: View) {
        ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
    }

    private fun fetchUserInfo() {
        // Runs in the fragment's lifecycleScope. A null data field passes null on, which leaves
        // the views at their reset defaults.
        lifecycleScope.launch {
            val response =
                NetworkDataSource.getUserInfo(true)
            val userInfo = response.data
            updateUserInfoViews(userInfo?.userInfo)
        }
    }

    private fun navigateAccountList() {
        openH5Page("/account/list", isLogin = true, isDarkFont = true)
    }

    private fun navigatePointOrders() {
        openH5Page("/order/list-point", isLogin = true, isDarkFont = true)
    }

    private fun navigateOrders() {
        openH5Page("/order/list", isLogin = true, isDarkFont = true)
    }

    private fun onManageClick(view: View) {
        H5Activity.start(requireContext(), H5Params().apply {
            fullScreen = true
            darkFont = false
            url = "/channel/data"
        })
    }

    /**
     * Unlike fetchUserInfo, this does not touch the views directly; it only hands a non-null
     * result to ApplicationViewModel. It then stops the refresh spinner whether or not data came
     * back.
     */
    private fun onRefresh() {
        lifecycleScope.launch {
            val response = NetworkDataSource.getUserInfo(true)
            val userInfo = response.data
            if (userInfo != null) {
                ApplicationViewModel.updateUserWarp(userInfo)
            }
            binding.root.isRefreshing = false
        }
    }

    /**
     * Rate-limits the interstitial by a timestamp kept in SPUtils. interstitialInterval is
     * multiplied by 1000 to compare with millisecond clock values. For example, with an interval
     * of 30, a last stamp of 100000 and a tap at 120000, the gap is 20000 < 30000, so the callback
     * runs at once with no ad. In every path the callback runs exactly once: immediately, on
     * request failure, on ad error, or on close.
     */
    private fun runWithInterstitialAd(callback: IVoidCallback) {
        val sharePreferences = SPUtils.getInstance()
        val time = System.currentTimeMillis()
        val lastInterstitialTime =
            sharePreferences.getLong("last_interstitial_time", 0L)
        if (time - lastInterstitialTime < ApplicationViewModel.appInfo.positionConfig.interstitialInterval * 1000) {
            callback.onCallback()
            return
        }
        // Stamped before the ad request, so another tap within the interval while the ad is still
        // loading skips straight to the callback.
        sharePreferences.putLong("last_interstitial_time", time)
        showLoading()
        lifecycleScope.launch {
            val adTypeResp =
                NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
            // If the ad type cannot be fetched, the user is not blocked; navigation proceeds and
            // the loading indicator is cleared.
            if (!adTypeResp.isSuccess) {
                callback.onCallback();hideLoading()
                return@launch
            }
            ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(
                requireActivity(),adTypeResp.data!!, object : IAdCallback {
                    // The loading indicator is removed as soon as the ad is shown, but navigation
                    // waits for onClose.
                    override fun onExposure(ad: Any?) {
                        hideLoading()
                    }

                    override fun onClick() {
                    }

                    // Re-stamps at close time, so the next interval is counted from when the ad
                    // was dismissed rather than when it was requested.
                    override fun onClose(ext: Map<String, Any?>) {
                        callback.onCallback()
                        hideLoading()
                        sharePreferences.putLong("last_interstitial_time", System.currentTimeMillis())
                    }

                    // Errors do not re-stamp, so the interval runs from the request time set
                    // above.
                    override fun onError(errorCode: Int?, error: String?) {
                        callback.onCallback()
                        hideLoading()
                    }

                })
        }
    }

    private fun openH5Page(
        path: String,
        isLogin: Boolean = true,
        isDarkFont: Boolean = false,
        isFullScreen: Boolean = true
    ) {
        // Only an explicit false redirects to login; pages opened with isLogin = false skip the
        // check entirely.
        if (isLogin && false == ApplicationViewModel.loginStatus.value) {
            // 未登录
            ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
            return
        }
        H5Activity.start(requireContext(), H5Params().apply {
            fullScreen = isFullScreen
            darkFont = isDarkFont
            url = path
        })

    }

    /**
     * Dispatches grid taps by operate. Order and account entries go through the interstitial gate,
     * while the help and agreement pages open directly without login. Any operate value without a
     * branch is ignored.
     */
    override fun onValue(value: AppFeaturesBean?) {
        value ?: return
        when (value.operate) {
            AppFeaturesOperate.ACCOUNT_MANAGE -> {
                //账户管理
                runWithInterstitialAd { navigateAccountList() }
            }
            AppFeaturesOperate.USER_PROTOCOL -> {
                //用户协议
                openH5Page(
                    "https://www.app-docs.example/docs/user_protocol.html",
                    isLogin = false,
                    isDarkFont = true,
                    isFullScreen = false
                )
            }
            AppFeaturesOperate.HELP_CENTRE -> {
                //帮助中心
                openH5Page("/template1/zhongcao", isLogin = false, isDarkFont = true)
            }
            AppFeaturesOperate.PRIVATE_PROTOCOL -> {
                //隐私协议
                openH5Page(
                    "https://www.app-docs.example/docs/privacy_protocol.html",
                    isLogin = false,
                    isDarkFont = true,
                    isFullScreen = false
                )
            }
            AppFeaturesOperate.ORDER -> {
                //我的订单
                runWithInterstitialAd { navigatePointOrders() }
            }
            AppFeaturesOperate.OTHER_ORDER -> {
                //其它订单
                runWithInterstitialAd { navigateOrders() }
            }
            else -> {}
        }
    }

    /**
     * Every field is first reset to a default, so a null userInfo leaves the header showing empty
     * text and zeroed progress.
     */
    private fun updateUserInfoViews(userInfo: UserInfoResponse?) {
        // 用户基本信息
        binding.imgAvatar.loadImage(userInfo?.avatar ?: "")
        binding.txNickName.text = userInfo?.nickName ?: ""
        binding.txShareCode.text = userInfo?.shareCode ?: ""
        // 钱包金额
        binding.lockAmount.text = "0"
        binding.monIncomeAmount.text = "还差0"
        binding.monNewQuota.text = "0人"
        binding.monNewNumber.text = "还差0人"
        binding.monIncomeAmountBar.progress = 0
        binding.monNewNumberBar.progress = 0;
        // btnManage is only changed here when data exists; on logout the loginStatus observer
        // hides it instead.
        if (userInfo != null) {
            // 管理权限
            binding.btnManage.visibility = if (userInfo.isManage) View.VISIBLE else View.GONE
            // 钱包金额
            binding.lockAmount.text = userInfo.lockAmount.toString()
            // For example, lockAmount 100 and monIncomeAmount 62.5 give 37.5, which is formatted
            // to scale 2 after "还差". A difference of zero or less shows "已达标".
            if (userInfo.lockAmount.toDouble() - userInfo.monIncomeAmount.toDouble() > 0.0) {
                binding.monIncomeAmount.text =
                    "还差" + NumberUtils.formatNumberScale(
                        userInfo.lockAmount.toDouble() - userInfo.monIncomeAmount.toDouble(),
                        2
                    )
            } else {
                binding.monIncomeAmount.text = "已达标"
            }
            // 指标
            binding.monNewQuota.text = userInfo.monNewQuota.toString() + "人"
            // For example, a quota of 10 with 4 new members shows "还差6人"; 10 or more members shows
            // "已达标".
            if (userInfo.monNewQuota - userInfo.monNewNumber > 0) {
                binding.monNewNumber.text = "还差" + (userInfo.monNewQuota - userInfo.monNewNumber) + "人"
            } else {
                binding.monNewNumber.text = "已达标"
            }
            // toInt truncates the amounts, so 99.9 becomes a max of 99. The bar is therefore only
            // an approximation of the decimal values.
            binding.monIncomeAmountBar.max = userInfo.lockAmount.toInt()
            binding.monIncomeAmountBar.progress = userInfo.monIncomeAmount.toInt()
            binding.monNewNumberBar.max = userInfo.monNewQuota
            binding.monNewNumberBar.progress = userInfo.monNewNumber
            // 代理等级
            when (userInfo.proxyLevel) {
                // Levels 1 to 4 each load their own icon and set the label colour inside apply,
                // and the when yields that drawable. Any other level yields null, as does a null
                // getDrawable result, and both cases hide the level row in the run block below.
                1 -> {
                    requireContext().getDrawable(
                        com.fenriria.app.resource.R.mipmap.icon_proxy_level_1
                    ).apply {
                        binding.tvProxyLevel.setTextColor(Color.parseColor("#d88c00"))
                    }
                }
                2 -> {
                    requireContext().getDrawable(
                        com.fenriria.app.resource.R.mipmap.icon_proxy_level_2
                    ).apply {
                        binding.tvProxyLevel.setTextColor(Color.parseColor("#0f2b43"))
                    }
                }
                3 -> {
                    requireContext().getDrawable(
                        com.fenriria.app.resource.R.mipmap.icon_proxy_level_3
                    ).apply {
                        binding.tvProxyLevel.setTextColor(Color.parseColor("#0f2b43"))
                    }
                }
                4 -> {
                    requireContext().getDrawable(
                        com.fenriria.app.resource.R.mipmap.icon_proxy_level_4
                    ).apply {
                        binding.tvProxyLevel.setTextColor(Color.parseColor("#0f2b43"))
                    }
                }
                else -> {
                    null
                }
            }?.apply {
                // Reached only with a non-null drawable; the row is shown with that icon and the
                // name sent by the server.
                binding.viewProxyLevel.visibility = View.VISIBLE
                binding.imgProxyLevel.setImageDrawable(this)
                binding.tvProxyLevel.text = userInfo.proxyName
            } ?: run {
                binding.viewProxyLevel.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Status and navigation bar styling is reapplied on every resume, not only once at
        // creation.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            statusBarColor(com.fenriria.app.resource.R.color.transparent)
            statusBarDarkFont(true)
            navigationBarColor(com.fenriria.app.resource.R.color.transparent)
            init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.moreRecyclerView.adapter = featuresAdapter
        // Four columns; the decoration is given the same span count of 4 so its spacing matches
        // the layout.
        binding.moreRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.moreRecyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                requireContext(),
                4,
                25,
                25
            )
        )
        // Turned off so the grid does not take part in nested scrolling with the refreshable root.
        binding.moreRecyclerView.isNestedScrollingEnabled = false

        bindClickListeners()
        // Sets the initial header state before the observer delivers, so the right block shows
        // even while the status is null.
        binding.llLogin.isVisible = ApplicationViewModel.loginStatus.value != true
        binding.llUserInfo.isVisible = ApplicationViewModel.loginStatus.value == true
        //是否登录
        ApplicationViewModel.loginStatus.observe(viewLifecycleOwner) {
            // Enabling the root ties pull-to-refresh to login, so logged-out users cannot trigger
            // onRefresh.
            binding.root.isEnabled = it!!
            if (it) {
                binding.llUserInfo.isVisible = true
                binding.llLogin.isVisible = false
                // Fetches fresh data on each login emission; the userInfo observer below can
                // trigger a second fetch.
                fetchUserInfo()
            } else {
                // Hidden explicitly because updateUserInfoViews only sets btnManage when a user is
                // present.
                binding.btnManage.visibility = View.GONE
                binding.llUserInfo.isVisible = false
                binding.llLogin.isVisible = true
            }
        }
        //渠道数据
        binding.btnManage.setOnClickListener(this::onManageClick)
        //公告信息
        if (ApplicationViewModel.appInfo.noticeInfos.isEmpty()) {
            // INVISIBLE rather than GONE keeps the notice area's space in the layout.
            binding.noticeLayout.visibility = View.INVISIBLE
        } else {
            binding.noticeLayout.visibility = View.VISIBLE
            // Each notice content is appended with a trailing space onto the text already in the
            // view, forming one running line.
            ApplicationViewModel.appInfo.noticeInfos.forEach {
                binding.txNotice.text = "${binding.txNotice.text}${it.content} "
            }
            binding.txNotice.requestFocus()
        }
        //用户信息
        ApplicationViewModel.userInfo.observe(viewLifecycleOwner) {
            // The emitted value is not used; any change simply triggers a new network fetch
            // through fetchUserInfo.
            fetchUserInfo()
        }
        //钱包信息
        ApplicationViewModel.wallet.observe(viewLifecycleOwner) {
            // 积分
            val points = it.points
            // points and commission may be null; their fields are passed to formatNumberScale as
            // nullable values.
            binding.txCashTotal.text = NumberUtils.formatNumberScale(points?.total, 2)
            binding.txCashYesterday.text = NumberUtils.formatNumberScale(points?.yesterday, 2)
            binding.txCashMonth.text = NumberUtils.formatNumberScale(points?.month, 2)
            // 佣金
            val commission = it.commission
            binding.txCommissionTotal.text = NumberUtils.formatNumberScale(commission?.total, 2)
            binding.txCommissionYesterday.text =
                NumberUtils.formatNumberScale(commission?.yesterday, 2)
            binding.txCommissionMonth.text =
                NumberUtils.formatNumberScale(commission?.month, 2)
        }
        // The root acts as a swipe-refresh layout, and onRefresh clears its isRefreshing flag when
        // the request finishes.
        binding.root.setOnRefreshListener {
            onRefresh()
        }
    }
}
