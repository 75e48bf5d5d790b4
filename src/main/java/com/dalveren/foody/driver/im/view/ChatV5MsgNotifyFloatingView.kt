/*
 * Floating popup that shows a chat message notification through data binding on top of
 * BaseFloatingView. show inflates v5_chat_msg_notify_layout into a new binding and installs its
 * root with the base class's layout params. bind writes the notify data into that binding, so show
 * must run before bind or the lateinit field throws. onShow records an impression event.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.dalveren.foody.driver.floatingview.base.BaseFloatingView
import com.dalveren.foody.driver.im.data.V5ChatMsgNotifyData
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.databinding3.V5ChatMsgNotifyBinding
import vn.foody.delivery.R

class ChatV5MsgNotifyFloatingView(private val context: Context)
    : BaseFloatingView<V5ChatMsgNotifyData>() {


    lateinit var mDataBinding: V5ChatMsgNotifyBinding

    override fun bind(data: V5ChatMsgNotifyData) {
        mDataBinding.notifyData = data
    }

    override fun show() {

        // Each show creates a new binding, so data bound earlier must be bound again.
        mDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.v5_chat_msg_notify_layout,
                null,
                false
        )

        setFloatingView(mDataBinding.root)
        getFloatingView()?.layoutParams = createLayoutParams()
    }

    override fun onShow() {
        TrackerUtils.trackUserBehavior(
                "foody_driver_notification_popup",
                targetType = "chat_notification",
                operation = "impression"
        )
    }

}
