/*
 * Builds a quick-reply list whose item count, view types, view creation and binding all come from
 * delegateAdapter, while the impression-tracking base class decides when rows count as shown. Each
 * impression sends a tracking event built from the item's localized text and its position.
 */
package com.dalveren.foody.driver.im.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.HeaderFooterAdapter
import com.dalveren.foody.driver.ar.ui.ImpressionRecyclerViewAdapter
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.chat.ChatQuickReplyTrackInfo
import app.deeplink.toJsonElementOf
import chat2.ChatQuickReplyConfig

class ChatQuickReplyAdapter protected constructor() :
    ImpressionRecyclerViewAdapter<RecyclerView.ViewHolder>(null, null, null, 0L, 0f) {

    /**
     * Must be assigned before the RecyclerView first queries this adapter, because every override
     * reads it and reading it unset throws.
     */
    lateinit var delegateAdapter: HeaderFooterAdapter<ChatQuickReplyConfig>

    override fun onImpressed(holder: RecyclerView.ViewHolder, position: Int) {
        val item = delegateAdapter.getDataItem(position)
        val trackInfo = ChatQuickReplyTrackInfo(item.getLocalizedText(), position).toJsonElementOf()
        TrackerUtils.trackUserBehavior(
            "foody_driver_chat_window",
            "quick_reply_popup",
            "quick_reply_selection",
            "impression",
            trackInfo
        )
    }

    override fun getItemCount(): Int {
        return delegateAdapter.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return delegateAdapter.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class bind runs before the delegate binds the row.
        super.onBindViewHolder(holder, position)
        delegateAdapter.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateAdapter.onCreateViewHolder(parent, viewType)
    }
}
