/*
 * Shows a RecyclerView backed by a new ConversationAdapter, and on each resume makes the status
 * and navigation bars transparent with dark status-bar text.
 */
package com.fenriria.kaixin.app.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.resource.R
import com.fenriria.kaixin.app.chat.adapter.ConversationAdapter
import com.fenriria.kaixin.app.chat.databinding.FragmentConversationBinding

/**
 * ARouter registers this path so the fragment can be created by path lookup.
 */
@Route(path = "/appChat/conversation")
class ConversationFragment
    :Fragment()
{
    // Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var binding:FragmentConversationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConversationBinding.inflate(inflater, container, false)
        binding.recyclerView.adapter = ConversationAdapter()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume so the bar settings return whenever the fragment comes back to the
        // front; init() must stay last because ImmersionBar applies the settings there.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.transparent)
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }
}
