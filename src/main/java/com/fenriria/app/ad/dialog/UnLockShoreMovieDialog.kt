package com.fenriria.app.ad.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.fenriria.app.ad.databinding.DialogUnLockShoreMovieBinding

/**
 * 短剧解锁弹窗: offers to unlock the next unlockCount episodes by watching ads. The buttons only
 * report the choice; the player closes the dialog when its unlock flow ends.
 */
class UnLockShoreMovieDialog(
    context: Context,
    private val unlockCount: Int,
    private val cancelCallback: () -> Unit,
    private val unlockCallback: () -> Unit
) : Dialog(context) {

    private lateinit var binding: DialogUnLockShoreMovieBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated in onCreate, so binding exists only once the dialog has been shown.
        binding = DialogUnLockShoreMovieBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both texts come from unlockCount, e.g. 3 gives "解锁3集".
        binding.txUnLockCount.text = "解锁${unlockCount}集"
        binding.txUnLockDesc.text = "观看广告即可解锁后续${unlockCount}集"
        // Neither button closes the dialog itself.
        binding.btnCancel.setOnClickListener { cancelCallback() }
        binding.btnUnLock.setOnClickListener { unlockCallback() }
    }
}
