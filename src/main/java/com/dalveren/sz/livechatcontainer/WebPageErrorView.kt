package com.dalveren.sz.livechatcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Shown in place of the web page when it cannot be loaded; a tap anywhere on it retries the load.
 */
class WebPageErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setOnRetryClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }
}
