/*
 * A chat reminder view that inflates its binding into itself at construction and keeps it, so
 * setReminderText can update tvTime. attrs has no default value, so the generated overloads all
 * take attrs. They fit XML inflation or a call that passes attrs explicitly.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding3.ItemChatReminderBinding

/**
 * @desc ChatReminderMsgView 聊天提示界面
 */
internal class ChatReminderMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var mBinding: ItemChatReminderBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        ItemChatReminderBinding
            .inflate(LayoutInflater.from(context), this, true)
            .apply {
                mBinding = this
            }
    }

    /**
     * A null text clears the TextView.
     */
    fun setReminderText(text: CharSequence?) {
        mBinding.tvTime.text = text
    }
}
