/*
 * A floating popup that shows a chat message notification through data binding, and logs an
 * impression with the message id in onShow. mDataBinding is lateinit and set only in show. bind
 * and onShow therefore need show to have run first, or they throw.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.dalveren.foody.driver.floatingview.base.BaseFloatingView
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.chat.ChatAppNotifyTrackInfo
import app.databinding3.ChatNotifyBinding
import app.deeplink.toJsonNode
import vn.foody.delivery.R

internal class ChatMsgNotifyFloatingView(private val context: Context) : BaseFloatingView<ChatMsgNotifyData>() {
    private lateinit var mDataBinding : ChatNotifyBinding

    override fun bind(data: ChatMsgNotifyData) {
        mDataBinding.notifyData = data
    }

    override fun onShow() {
        val data = mDataBinding.notifyData
        // With no bound data, toString on the null id gives the text "null", and that text is
        // tracked as the id.
        val mgsId = data?.msgId.toString()
        TrackerUtils.trackUserBehavior(
                "foody_driver_notification_popup",
                targetType = "chat_notification",
                operation = "impression",
                data = ChatAppNotifyTrackInfo(mgsId).toJsonNode())
    }

    override fun show() {
        mDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.chat_msg_notify_layout,
                null,
                false)
        setFloatingView(mDataBinding.root)
        // The layout params are set after setFloatingView, on the view that was just attached.
        getFloatingView()?.layoutParams = createLayoutParams()
    }
}
