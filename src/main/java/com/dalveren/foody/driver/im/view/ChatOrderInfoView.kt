/*
 * An order-info LinearLayout that inflates its binding layout into itself at construction and
 * starts hidden. The binding is not kept, so its child views are reachable only through the view
 * tree.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.databinding3.ChatOrderInfoBinding

internal class ChatOrderInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        ChatOrderInfoBinding.inflate(LayoutInflater.from(context), this, true)
        isVisible = false
    }
}
