/*
 * Feeds a RecyclerView from conversationList: the row count is the list size, and each row is
 * inflated from the item layout binding and kept in a holder that exposes that binding.
 */
package com.fenriria.kaixin.app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenriria.kaixin.app.chat.bean.Conversation
import com.fenriria.kaixin.app.chat.databinding.ItemConversatiionBinding

class ConversationAdapter : RecyclerView.Adapter<ConversationAdapter.ConversationHolder>() {
    class ConversationHolder(val binding: ItemConversatiionBinding)
        :RecyclerView.ViewHolder(binding.root)

    /**
     * Starts empty, so a new adapter reports zero rows.
     */
    var conversationList: MutableList<Conversation> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
        /**
         * attachToParent is false because RecyclerView adds the row view itself.
         */
        val binding = ItemConversatiionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConversationHolder(binding)
    }

    override fun getItemCount(): Int {
        return conversationList.size
    }

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {

    }

}
