/*
 * A wallet withdrawal screen that pays out a fixed amount grade to a chosen account. onCreate
 * injects router arguments, falls back to a string resource for appId, sets up a three-column grid
 * of grades, then loads the withdraw settings and, in the same coroutine, the user's accounts.
 * Submitting checks the account, the grade and the shown balance, runs an interstitial ad limited
 * by a time interval, and only then sends the request. The balance text view also holds state:
 * submit reads it for validation, and a successful withdrawal subtracts from it. isFirstLoad keeps
 * the first account fetch free of its own loading indicator and lets onResume refetch accounts
 * afterwards.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.IVoidCallback
import com.dj.xny.common.recyclerview.GridSpaceItemDecoration
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.ApplyWithdrawRequest
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.adapter.WithdrawAmountGradeAdapter
import com.fenriria.kaixin.app.main.databinding.ActivityWalletWithdrawBinding
import com.fenriria.kaixin.app.main.dialog.ChooseAccountDialog
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch

@Route(path = "/appMain/WalletWithdrawActivity")
@CheckLogin
class WalletWithdrawActivity : BaseActivity() {

    private lateinit var binding: ActivityWalletWithdrawBinding

    private lateinit var accounts: List<UserAccountResponse>

    /**
     * Stays null until the user picks an account or loadAccount finds a default; submit refuses to
     * go on while it is null.
     */
    private var selectedAccount: UserAccountResponse? = null

    /**
     * ARouter fills this in onCreate; 0 means the caller gave none, and onCreate then reads it
     * from the app_id string resource.
     */
    @JvmField
    @Autowired(name = "appId", required = false)
    var appId: Int = 0

    /**
     * Keeps 3 when the caller passes nothing; it is sent with the settings request, the withdraw
     * request and the record URL.
     */
    @JvmField
    @Autowired(name = "walletType", required = false)
    var walletType: Int = 3

    /**
     * Stays true until the first loadAccount finishes; it decides both the loading indicator in
     * loadAccount and the refresh in onResume.
     */
    private var isFirstLoad = true

    val adapter by lazy {
        WithdrawAmountGradeAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before the appId check, or the check would only ever see the field's
        // default.
        ARouter.getInstance().inject(this)

        if (appId == 0) {

            appId = getString(com.fenriria.app.common.R.string.app_id).toInt()

        }

        bindListeners()

        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // The 3 matches the GridLayoutManager span count set just above.
        binding.recyclerView.addItemDecoration(GridSpaceItemDecoration(this, 3, 10, 10))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        // Passing true makes the settings coroutine also fetch accounts, so one loading indicator
        // covers both requests.
        loadWalletConfig(true)

    }

    override fun onResume() {
        super.onResume()
        // This skips resumes before the first account fetch ends; later resumes, such as returning
        // from the record page, refetch the accounts.
        if (!isFirstLoad) {
            scope.launch {
                loadAccount()
            }
        }
    }


    private fun bindListeners() {
        binding.btnBack.setOnClickListener(::onBackClicked)
        binding.btnSelectAccount.setOnClickListener(::onSelectAccountClicked)
        binding.btnSubmit.setOnClickListener(::onSubmitClicked)
        binding.btnWithdrawRecord.setOnClickListener(::onWithdrawRecordClicked)
    }

    private fun onBackClicked(unused: View) {
        finish()
    }

    private fun onSelectAccountClicked(unused: View) {
        ChooseAccountDialog(
            this,
            1,
            accounts,
            selectedAccount,
            IValueCallback { item -> onAccountChosen(item) }).show()
    }

    private fun onAccountChosen(item: UserAccountResponse?) {
        // If the dialog delivers null, the current selection and its label stay as they were.
        if (item == null) {
            return
        }
        binding.txAccount.text = "提现支付宝账号：${item.accountHolder}"
        selectedAccount = item
    }

    private fun onSubmitClicked(unused: View) {
        submit()
    }

    private fun onWithdrawRecordClicked(unused: View) {
        H5Activity.start(
            this,
            H5Params().apply {
                url = "/template1/wallet/withdrawRecord?appId=${appId}&walletType=${walletType}"
                darkFont = true
                fullScreen = true
            })
    }

    private fun submit() {
        if (selectedAccount == null) {
            ToastUtils.showLong("请选择提现账号")
            return
        }
        // getOrNull covers an empty grade list or a position out of range, and both end in the
        // toast.
        val amount = adapter.grades.getOrNull(adapter.selectedPosition)?.amount
        if (amount == null) {
            ToastUtils.showLong("请选择提现金额")
            return
        }
        // A balance the config did not give counts as 0.
        val comparison = amount.compareTo(BigDecimal.valueOf(binding.txAmount.text.toString().toDoubleOrNull() ?: 0.0))

        // compareTo ignores scale, so a grade equal to the balance (5 against "5.00") passes; a
        // grade of 5 against "3.20" gives 1 and stops here.
        if (comparison > 0) {
            ToastUtils.showLong("余额不足")
            return
        }
        // The loading indicator stays up through the ad and is hidden in launchSubmit once the
        // response arrives.
        showLoading()
        showInterstitialAd {
            launchSubmit()
        }
    }

    private fun launchSubmit() {
        // The local copy avoids clashing with the request's own walletType inside the apply block.
        val walType = walletType
        scope.launch {
            val res = NetworkDataSource.applyWithdraw(ApplyWithdrawRequest().apply {
                this.walletType = walType

                this.amount = adapter.grades[adapter.selectedPosition].amount
                this.accountId = selectedAccount!!.id
                this.appId = this@WalletWithdrawActivity.appId.toLong()

            })
            hideLoading()
            if (res.isSuccess) {
                ToastUtils.showLong("提现成功")
                // The balance is recomputed from the shown text instead of being fetched again,
                // e.g. "10.50" minus 5 gives "5.50".
                binding.txAmount.text = BigDecimal.valueOf(binding.txAmount.text.toString().toDouble())
                    .subtract(adapter.grades[adapter.selectedPosition].amount)
                    .toString()
            } else {
                ToastUtils.showLong(res.message)
            }
        }
    }

    private suspend fun loadAccount() {
        // On the first load loadWalletConfig already shows a loading indicator, so this one is
        // skipped.
        if (!isFirstLoad) {
            showLoading()
        }
        val result = NetworkDataSource.getUserAccounts()
        if (!isFirstLoad) {
            hideLoading()
        }

        accounts = result.data ?: listOf()

        // Auto-selection happens only when nothing is chosen; if several accounts are marked
        // default, the last one wins.
        if (selectedAccount == null) {
            for (item in accounts) {
                if (item.isDefault) {
                    selectedAccount = item
                    binding.txAccount.text = "提现支付宝账号：${item.accountHolder}"
                }
            }
        }
        isFirstLoad = false
    }


    // Shows an interstitial ad at most once per configured interval, then runs the callback.
    private fun showInterstitialAd(callback: IVoidCallback) {
        val lastShowTime = SPUtils.getInstance().getLong("last_interstitial_time", 0)
        val currentTime = System.currentTimeMillis()
        // interstitialInterval is multiplied by 1000 to compare with milliseconds; with 60 and a
        // last ad 30 s ago, the ad is skipped and the callback runs at once.
        if (currentTime - lastShowTime < ApplicationViewModel.appInfo.positionConfig.interstitialInterval * 1000) {
            callback.onCallback()
            return
        }
        // The time is stored before the ad loads, so repeat submits within the interval skip it;
        // onClose stores it again, so the interval then counts from when the ad closed.
        SPUtils.getInstance().putLong("last_interstitial_time", currentTime)
        scope.launch {
            val result = NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)

            // A failed or empty ad config still lets the withdrawal go on.
            if (!result.isSuccess || result.data == null) {
                callback.onCallback()
                return@launch
            }
            try {
                val adService = ARouter.getInstance().navigation(IAdService::class.java)
                adService.showInterstitialAd(this@WalletWithdrawActivity, result.data!!, object :
                    IAdCallback {
                    override fun onError(errorCode: Int?, errorMsg: String?) {
                        callback.onCallback()
                    }

                    // The callback runs here, in onError and in the catch block; onClick and
                    // onExposure do not run it.
                    override fun onClose(ext: Map<String, Any?>) {
                        callback.onCallback()
                        SPUtils.getInstance().putLong("last_interstitial_time", System.currentTimeMillis())
                    }

                    override fun onClick() {}
                    override fun onExposure(ad: Any?) {}
                })
            } catch (e: Exception) {
                LogUtils.e("WalletWithdrawActivity", "error:$e")
                callback.onCallback()
            }
        }
    }


    private fun loadWalletConfig(isLoadAccount: Boolean = false) {
        showLoading()
        scope.launch {
            // Settings are fetched first, and accounts load before hideLoading, so the indicator
            // stays up until both are done.
            val res = NetworkDataSource.getWithdrawSetting(appId.toLong(), walletType)

            if (isLoadAccount) {
                loadAccount()
            }
            hideLoading()
            if (res.isSuccess) {
                // The selection goes back to the first grade on every settings load.
                adapter.selectedPosition = 0
                adapter.grades = res.data?.amountGrades ?: listOf()
                // RoundingMode.DOWN truncates, so 12.349 shows as 12.34; a missing amount leaves
                // empty text, which submit then treats as 0.
                binding.txAmount.text = res.data?.amount?.setScale(2, RoundingMode.DOWN)?.toString() ?: ""

                binding.txRemark.text = res.data?.rulesRemark ?: "暂无说明"


            } else {
                ToastUtils.showLong(res.message)
            }

        }
    }

}
