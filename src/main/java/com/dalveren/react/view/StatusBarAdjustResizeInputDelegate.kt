/*
 * Keeps rootChild's height matched to the window's visible frame on every global layout pass.
 * onResume attaches the listener to the root layout's ViewTreeObserver, onPause detaches it while
 * that observer is alive, and onDestroy drops the stored reference. Each pass measures the visible
 * frame, adds a status-bar height, and resizes and lays out rootChild only when the resulting
 * height has changed.
 */
package com.dalveren.react.view

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import kotlin.math.max

class StatusBarAdjustResizeInputDelegate(
    val context: Activity,
    private val rootLayout: View,
    private val rootChild: View
) {
    private var viewTreeObserver: ViewTreeObserver? = null
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { resizeChildOfContent() }
    private val contentAreaOfWindowBounds = Rect()
    private var usableHeightPrevious = 0
    private var includeStatusBarHeight = -1

    private fun resizeChildOfContent() {
        rootLayout.getWindowVisibleDisplayFrame(contentAreaOfWindowBounds)
        // The larger of the frame's top and the helper's height is used, so a frame that starts
        // lower than the status bar is still fully offset.
        val statusBarHeight =
            max(contentAreaOfWindowBounds.top, StatusBarHelper.getStatusBarHeight(context))
        // Height of the visible frame plus the space above it
        val visableRect = statusBarHeight + contentAreaOfWindowBounds.height()
        // Example: frame 2000 tall, status bar 80, root measured 2000 gives 2080 > 2000, flag 1,
        // usable 2000; with the root measured at 2080 the flag is 0 and usable is 2080.
        includeStatusBarHeight = if (visableRect > rootLayout.measuredHeight) 1 else 0
        // Leave out the space above the frame when it no longer fits into the root layout
        var usableHeight: Int =
            if (includeStatusBarHeight == 1)
                contentAreaOfWindowBounds.height()
            else
                visableRect
        // requestLayout starts another layout pass, and this check stops each pass from resizing
        // again when nothing changed.
        if (usableHeight != usableHeightPrevious) {
            val params: ViewGroup.LayoutParams = rootChild.layoutParams
            params.height = usableHeight
            // The top is moved up by statusBarHeight so the child also covers the space above the
            // frame.
            rootChild.layout(
                contentAreaOfWindowBounds.left,
                contentAreaOfWindowBounds.top - statusBarHeight,
                contentAreaOfWindowBounds.right,
                contentAreaOfWindowBounds.bottom
            )
            rootChild.requestLayout()
            usableHeightPrevious = usableHeight
        }
    }
    

    /**
     * Clearing the reference makes the next onResume fetch the root layout's current observer.
     */
    fun onDestroy() {
        this.viewTreeObserver = null
    }

    fun onPause() {
        val vto = viewTreeObserver
        if (vto != null && vto.isAlive) {
            vto.removeOnGlobalLayoutListener(listener)
        }
    }

    fun onResume() {
        val vto = viewTreeObserver
        // A ViewTreeObserver that is no longer alive throws when used, so a fresh one is taken
        // from the root layout.
        if (vto == null || !vto.isAlive) {
            viewTreeObserver = rootLayout.viewTreeObserver
        }
        viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }
}
