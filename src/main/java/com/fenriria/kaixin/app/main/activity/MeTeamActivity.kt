/*
 * Shows the signed-in user's profile and team earnings figures, and routes taps on the page to
 * dialogs, the clipboard or an in-app web page. onCreate inflates the binding and wires the click
 * handlers. It also fills the profile fields from the cached user in ApplicationViewModel, with
 * "0.00" as a placeholder amount. Each onResume then reapplies the bar styling and fetches the
 * team data again. That data replaces the placeholder and is kept in teamInfo for the share-rule
 * dialog.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.ext.copyToClipboard
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.UserTeamInfoResponse
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.ext.loadImage
import com.fenriria.kaixin.app.main.databinding.ActivityMeTeamBinding
import com.fenriria.kaixin.app.main.dialog.ShareDialog
import com.fenriria.kaixin.app.main.dialog.ShareRuleDialog
import kotlinx.coroutines.launch
import java.math.RoundingMode

@CheckLogin
@Route(path = "/appMain/team")
class MeTeamActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener or load runs, and every other method reads it.
     */
    lateinit var binding: ActivityMeTeamBinding

    /**
     * Null until the first successful fetch; a failed fetch leaves the last good value in place.
     */
    private var teamInfo: UserTeamInfoResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeTeamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
        bindUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in onCreate.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.transparent)
            statusBarDarkFont(false)
            navigationBarColor(R.color.transparent)
            init()
        }
        // Fetching here refreshes the figures each time the page returns to the foreground, not
        // only when it first opens.
        loadTeamInfo()
    }

    fun loadTeamInfo() {
        scope.launch {
            showLoading()
            val response = NetworkDataSource.getUserTeamInfo()
            // The loading indicator is hidden before the result is checked, so it also goes away
            // when the call fails.
            hideLoading()
            if (!response.isSuccess) {
                ToastUtils.showLong(response.message)
                return@launch
            }
            teamInfo = response.data
            // Amounts are truncated to two decimals rather than rounded, so 12.349 shows as 12.34.
            binding.txAmount.text = (teamInfo?.shareAmount?.setScale(2, RoundingMode.DOWN) ?: 0.0).toString()
            binding.txTaotalTeamAmount.text = (teamInfo?.totalTeamCommission?.setScale(2, RoundingMode.DOWN) ?: 0.0).toString()
            // A missing count shows as 0.
            binding.txTotalTeamCount.text = (teamInfo?.teamTotalCount ?: 0).toString()
            binding.txYesterdayCount.text = (teamInfo?.yesterdayCount ?: 0L).toString()
            binding.txTodayCount.text = (teamInfo?.todayCount ?: 0L).toString()
            binding.txTotalCount.text = (teamInfo?.shareCount ?: 0).toString()
        }
    }

    private fun bindUserInfo() {
        binding.imgAvatar.loadImage(ApplicationViewModel.getUserInfo.value?.avatar ?: "")
        binding.txNickName.text = ApplicationViewModel.getUserInfo.value?.nickName ?: ""
        binding.txId.text = ApplicationViewModel.getUserInfo.value?.shareCode ?: ""
        // This placeholder stays until loadTeamInfo writes the real amount.
        binding.txAmount.text = "0.00"
    }

    fun setupClickListeners() = with(binding) {
        btnBack.setOnClickListener {
            onBackClick(it)
        }
        btnShare.setOnClickListener {
            onShareClick(it)
        }
        txId.setOnClickListener {
            onCopyIdClick(it)
        }
        txShareRule.setOnClickListener {
            onShareRuleClick(it)
        }
        labelTeamTotalCount.setOnClickListener {
            onTeamCountClick(it)
        }
    }

    private fun onTeamCountClick(view: View) {
        H5Activity.start(this, H5Params().apply {
            fullScreen = true
            this.darkFont = true
            this.url = "/template1/agent/search"
        })
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onShareClick(v: View) {
        ShareDialog().show(supportFragmentManager, "ShareDialog")
    }

    private fun onCopyIdClick(v: View) {
        // Copies whatever the id text shows, which bindUserInfo filled from the user's share code.
        binding.txId.text.toString().copyToClipboard(this)
    }

    private fun onShareRuleClick(v: View) {
        // Taps before the first successful load do nothing.
        teamInfo ?: return
        val shareRule = teamInfo?.shareRule ?: ""
        ShareRuleDialog(shareRule).showDialog(supportFragmentManager)
    }
}
