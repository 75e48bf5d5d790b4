/*
 * Maps gestures on a floating view to listener calls. An upward drag closes the view, and a single
 * tap counts as a click. A null listener makes both gestures no-ops.
 */
package com.dalveren.foody.driver.floatingview.base

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.debug.AppContextHolder
import app.log3.LogManager
import overlay.OverlayView.OverlayListener

internal class FloatingViewGestureListener(private val listener: OverlayListener?) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // `distanceY` is the change since the previous scroll event, not since the touch began,
        // and it is positive when the finger moves up. For example, with a touch slop of 24 px, a
        // 30 px upward step closes the view, but a 10 px step does not.
        return if (distanceY >= ViewConfiguration.get(AppContextHolder.requireContext()).scaledTouchSlop) {
            LogManager.logDebug("BaseFloatingView") { "onScrollUp" }
            listener?.onClose()
            true
        } else {
            super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        LogManager.logDebug("BaseFloatingView") { "onSingleTapUp" }
        listener?.onClick()
        return true
    }
}
