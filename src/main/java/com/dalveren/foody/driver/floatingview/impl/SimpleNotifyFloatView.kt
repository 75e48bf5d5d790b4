/*
 * Shows a message as a data-bound notification card. `show` inflates `simple_notify_layout`, makes
 * its root the floating view and gives it the base class's top-of-screen layout params. `bind`
 * then pushes the message into the binding.
 */
package com.dalveren.foody.driver.floatingview.impl

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.dalveren.foody.driver.floatingview.base.BaseFloatingView
import app.databinding3.SimpleNotifyBinding
import app.message.MessageContent
import vn.foody.delivery.R

class SimpleNotifyFloatView(private val context: Context) : BaseFloatingView<MessageContent>() {
    private lateinit var mDataBinding: SimpleNotifyBinding
    /**
     * Throws `UninitializedPropertyAccessException` if called before `show`, because
     * `mDataBinding` is set only there.
     */
    override fun bind(data: MessageContent) {
        mDataBinding.data = data
    }

    override fun show() {
        // Each call inflates a fresh layout and replaces the previous floating view.
        mDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.simple_notify_layout,
            null,
            false
        )
        setFloatingView(mDataBinding.root)
        getFloatingView()?.layoutParams = createLayoutParams()
    }

    override fun onShow() {

    }
}
