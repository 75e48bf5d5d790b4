package com.dalveren.foody.driver.im.view

import android.view.View
import chat.ItemBinder
import chat2.ChatQuickReplyConfig
import app.zip.ChatQuickReplyItemView

// Hands the item's quick reply data and its position to the listener on click
internal class ChatQuickReplyItemViewOnClick(
    private val listener: ItemBinder<ChatQuickReplyConfig>?,
    private val outer: ChatQuickReplyItemView,
    private val position: Int
) : ((View?) -> Unit) {

    override fun invoke(p1: View?) {
        // mData is read at click time, not when this is built. A null listener ignores the click.
        listener?.bind(outer.mData, position)
    }
}
