/*
 * A FrameLayout that calls touchListener.onTouch() for each touch event reaching it, before normal
 * dispatch. The listener therefore also sees touches that child views go on to consume.
 */
package com.dalveren.foody.driver.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.ui3.ChatTouchListener

internal class ChatFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var touchListener: ChatTouchListener? = null

    // Notifies the listener of every touch before the normal dispatch
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchListener?.onTouch()
        return super.dispatchTouchEvent(ev)
    }
}
