/*
 * Maps chat messages to signed view-type ints and creates the matching row views. getTypeOf turns
 * message type t into t + 1 when the message's read flag is set and into -t - 1 otherwise.
 * createView looks that key up in viewBuilders, which holds an entry for both signs of the text,
 * image and notification types.
 */
package com.dalveren.foody.driver.im.view

import app.ui2.ViewFactory
import android.content.Context
import android.view.View
import com.dalveren.protocol.action.ChatMessageType
import driver.chat.message.ChatMessage2
import app.util.LazyFactory
import app.popup5.ImageViewBuilder
import app.popup5.NotificationViewBuilder
import app.popup5.TextViewBuilder
import app.popup5.ViewFactory as ViewBuilder

class ChatViewFactory : ViewFactory<ChatMessage2> {

    val viewBuilders: HashMap<Int, ViewBuilder> by LazyFactory.create {
        hashMapOf(
                getSelfViewType(ChatMessageType.MSG_TYPE_TEXT.value) to TextViewBuilder(true),
                getOtherViewType(ChatMessageType.MSG_TYPE_TEXT.value) to TextViewBuilder(false),
                getSelfViewType(ChatMessageType.MSG_TYPE_IMAGE.value) to ImageViewBuilder(true),
                getOtherViewType(ChatMessageType.MSG_TYPE_IMAGE.value) to ImageViewBuilder(false),
                getSelfViewType(ChatMessageType.MSG_TYPE_NOTIFICATION.value) to NotificationViewBuilder(),
                getOtherViewType(ChatMessageType.MSG_TYPE_NOTIFICATION.value) to NotificationViewBuilder()
        )
    }

    /**
     * A key with no builder falls back to a text builder chosen by sign: a positive key uses the
     * self text builder, and zero or a negative key uses the other one. For example, key 9 with no
     * entry gets the builder stored under getSelfViewType of the text type.
     */
    override fun createView(context: Context, viewType: Int): View {
        return viewBuilders[viewType]?.createView(context)
                ?: if (viewType > 0) {
                    viewBuilders[getSelfViewType(ChatMessageType.MSG_TYPE_TEXT.value)]
                            ?.createView(context) ?: throw IllegalArgumentException("Builder is null")
                } else {
                    viewBuilders[getOtherViewType(ChatMessageType.MSG_TYPE_TEXT.value)]
                            ?.createView(context) ?: throw IllegalArgumentException("Builder is null")
                }
    }

    override fun getTypeOf(data: ChatMessage2): Int {
        val viewType = data.messageType
        // Self is positive, other is negative
        return if (data.read) getSelfViewType(viewType)
        else getOtherViewType(viewType)
    }

    /**
     * Example: type 2 maps to 3 here and to -3 in getOtherViewType. For types 0 and above the two
     * signs never collide.
     */
    private fun getSelfViewType(viewType: Int) = viewType * 1 + 1

    private fun getOtherViewType(viewType: Int) = viewType * -1 - 1
}
