/*
 * Wraps DrawerLayout's touch handling so that an IllegalArgumentException is logged and the event
 * is treated as not intercepted or not handled, instead of being thrown.
 */
package com.dalveren.foody.driver.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout
import app.log3.LogManager.logInfo

private const val TAG = "SafeDrawerLayout"

class SafeDrawerLayout : DrawerLayout {

    /**
     * This is the only constructor, and it needs attributes, as when the view is inflated from
     * layout XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            logInfo(TAG) { "onInterceptTouchEvent error:${e.message}" }
            // Returning false means the drawer does not intercept, so the event still goes to the
            // children.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            logInfo(TAG) { "onTouchEvent error:${e.message}" }
            // Returning false means the event counts as not consumed by the drawer.
            false
        }
    }
}
