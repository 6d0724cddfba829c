/*
 * Shows wallet earnings for a chosen period, split into a cash side and a commission side. A
 * four-tab strip maps the selected tab to a period key held in a field. Both the first creation
 * and every tab switch call loadData. loadData fetches the report for that key in a coroutine and
 * writes six amounts, each cut to two decimals, into the bound views.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.kaixin.app.main.databinding.ActivityWalletReportBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.RoundingMode

@CheckLogin
@Route(path = "/appMain/WalletReportActivity")
class WalletReportActivity : BaseActivity() {
    private lateinit var binding: ActivityWalletReportBinding
    /**
     * Period key sent with the request. It starts as "today", which matches tab 0, and only the
     * tab listener changes it.
     */
    private var period = "today"
    private var request: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()

        loadData()
    }

    private fun setupListeners() {
        binding.reportTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A position outside 0..3 leaves period unchanged, but loadData below still runs
                // and fetches the current period again.
                when (tab.position) {
                    0 -> period = "today"
                    1 -> period = "week"
                    2 -> period = "month"
                    3 -> period = "preMonth"
                }
                loadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Tapping the tab that is already selected does not reload; only a switch to another
            // tab does.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })


        binding.btnBack.setOnClickListener {
            finish()
        }

    }

    private fun loadData() {
        showLoading()
        // Each tab change starts a new request and cancels the one before, so a slower older
        // answer cannot overwrite a newer one.
        request?.cancel()
        request = scope.launch {
            val response = NetworkDataSource.getWalletReportDetails(period)
            // Loading is hidden before the success check, so it goes away on both the error path
            // and the success path.
            hideLoading()
            if (!response.isSuccess) {
                ToastUtils.showLong(response.message)
                return@launch
            }
            val walletReportDetails = response.data
            // If the call succeeds but data is null, nothing is written, so the amounts from the
            // previous period stay on screen.
            if (walletReportDetails != null) {
                // RoundingMode.DOWN truncates toward zero instead of rounding: 12.349 shows as
                // 12.34 and -1.239 as -1.23.
                binding.txCaseTotal.text = walletReportDetails.cash.totalAmount.setScale(2, RoundingMode.DOWN).toString()
                binding.txCommissionToal.text = walletReportDetails.commission.totalAmount.setScale(2, RoundingMode.DOWN).toString()
                // The ad and reward fields come from the cash side's amount and extraAmount. The
                // share and shop fields below come from the same two fields on the commission
                // side.
                binding.txAdAmount.text = walletReportDetails.cash.amount.setScale(2, RoundingMode.DOWN).toString()
                binding.txRewardAmount.text = walletReportDetails.cash.extraAmount.setScale(2, RoundingMode.DOWN).toString()
                binding.txShareAmount.text = walletReportDetails.commission.amount.setScale(2, RoundingMode.DOWN).toString()
                binding.txShopAmount.text = walletReportDetails.commission.extraAmount.setScale(2, RoundingMode.DOWN).toString()
            }
        }
    }
}
