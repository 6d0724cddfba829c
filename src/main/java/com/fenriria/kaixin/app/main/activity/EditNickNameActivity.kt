/*
 * Screen for editing the user's nickname. initView fills the field from ApplicationViewModel's
 * cached user info. Save checks the text, hides the keyboard and sends the new name through
 * NetworkDataSource in a coroutine. On success it writes the name into the cached user info,
 * publishes it with updateUserInfo and closes. On failure it shows the server message and stays
 * open.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.ext.hideSoftInput
import com.fenriria.kaixin.app.main.databinding.ActivityEditNickNameBinding
import kotlinx.coroutines.launch

@Route(path = "/appMain/editNickName")
@CheckLogin
class EditNickNameActivity : BaseActivity() {

    private lateinit var binding: ActivityEditNickNameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditNickNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this, false).apply {
            titleBar(R.id.toolbar)
            statusBarColor(R.color.transparent)
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }


    private fun initView() {
        binding.tbBack.setOnClickListener {
            finish()
        }

        val userInfo = ApplicationViewModel.userInfo.value
        // With no cached user info, the field starts empty.
        val nickName = userInfo?.nickName ?: ""
        binding.tvNickNameEidt.setText(nickName)
        binding.tbSave.setOnClickListener {
            val text = binding.tvNickNameEidt.text
            // Only an empty field is rejected; text made only of spaces still reaches the request.
            if (text.isEmpty()) {
                ToastUtils.showLong("请输入昵称")
                return@setOnClickListener
            }
            currentFocus?.let { hideSoftInput(it) }
            showLoading()
            scope.launch {
                val updateResponse = NetworkDataSource.updateNickName(binding.tvNickNameEidt.text
                        .toString())
                // Loading is hidden before the branch, so both success and failure clear it.
                hideLoading()
                if (!updateResponse.isSuccess) {//fail
                    ToastUtils.showLong(updateResponse.message)
                    return@launch
                }
                ToastUtils.showLong("修改成功")
                val value = ApplicationViewModel.userInfo.value
                // The cached object is changed in place and then passed back to updateUserInfo;
                // the !! requires that the cached user info is still present.
                value?.nickName = binding.tvNickNameEidt.text.toString()
                ApplicationViewModel.updateUserInfo(ApplicationViewModel.userInfo.value!!)
                finish()

            }
        }
    }


}
