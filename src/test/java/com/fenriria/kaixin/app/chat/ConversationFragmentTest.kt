package com.fenriria.kaixin.app.chat

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.kaixin.app.chat.adapter.ConversationAdapter
import com.fenriria.kaixin.app.chat.bean.Conversation
import com.fenriria.kaixin.app.chat.fragment.ConversationFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversationFragmentTest {

    @Test
    fun theRouteGivesTheListWithARowPerConversation() {
        // ARouter needs the application before a route can resolve. This route yields a new
        // fragment instance.
        ARouter.init(RuntimeEnvironment.getApplication())
        val fragment = ARouter.getInstance().build("/appChat/conversation").navigation() as ConversationFragment
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow creates the fragment's view at once, so binding can be read on the next lines.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.binding.recyclerView
        (list.adapter as ConversationAdapter).apply {
            conversationList = mutableListOf(Conversation(), Conversation())
            notifyDataSetChanged()
        }
        // With no real window, the list is measured and laid out by hand. childCount then counts
        // the rows actually bound.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.childCount)
    }
}
