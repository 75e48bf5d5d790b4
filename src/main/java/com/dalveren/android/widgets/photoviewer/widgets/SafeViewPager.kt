/*
 * Subclasses ViewPager so that an IllegalArgumentException thrown by the superclass while
 * intercepting or handling a touch event is logged through logInfo rather than propagated.
 */
package com.dalveren.android.widgets.photoviewer.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.log3.LogManager.logInfo

/**
 * ViewPager that logs and ignores [IllegalArgumentException] thrown while handling touch events.
 */
class SafeViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            logInfo("SafeViewPager") { "onInterceptTouchEvent error:" + e.message }
            // Returning false reports the event as not intercepted, so child views still get it
            // and the gesture goes on.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            logInfo("SafeViewPager") { "onTouchEvent error:" + e.message }
            // Returning false here reports the event as not consumed by the pager.
            false
        }
    }
}
