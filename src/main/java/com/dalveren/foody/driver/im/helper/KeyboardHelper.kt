/*
 * Watches the activity's content view for layout changes in order to detect the soft keyboard and
 * resize the content to fit it. Each global layout measures the visible height, and when that
 * height has changed it tells the listener whether the keyboard appeared or went away. It then
 * sets the content height to the measured value. The listener is attached on construction and
 * removed on ON_DESTROY.
 */
package com.dalveren.foody.driver.im.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.log3.LogManager
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import widget2.ListEdgeListener

class KeyboardHelper(
    private val activity: Activity,
    private val listener: ListEdgeListener?
) : LifecycleObserver {
    /**
     * The height applied on the last change, which lets repeat layouts with an unchanged height be
     * skipped.
     */
    private var lastUsableHeight = 0

    /**
     * The height from the first layout, used as the keyboard-closed baseline.
     */
    private var initialUsableHeight = 0

    /**
     * activity content changed listener
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        possiblyResizeChildOfContent()
    }

    private var contentView: View? = null

    private var contentLayoutParams: ViewGroup.LayoutParams? = null

    init {
        contentView = activity.findViewById(android.R.id.content)
        contentLayoutParams = contentView?.layoutParams
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * This only runs if the helper has been added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Measures the visible frame height; when translucent status bars are supported, it adds the
     * decor frame's top inset.
     */
    private fun getUsableHeight(): Int {
        val r = Rect()
        val insetRect = Rect()

        // status bar area
        activity.window?.decorView?.getWindowVisibleDisplayFrame(insetRect)

        // status bar + activity content area
        contentView?.getWindowVisibleDisplayFrame(r)

        return if (StatusBarHelper.isTranslucentSupported()) {
            // visible height
            r.bottom - r.top + insetRect.top
        } else {
            r.bottom - r.top
        }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = getUsableHeight()
        if (initialUsableHeight == 0) {
            initialUsableHeight = usableHeightNow
        }
        LogManager.logDebug(TAG) { "usableHeightNow:$usableHeightNow" }
        // requestLayout below starts another layout pass, but the height is then unchanged, so
        // this check stops it from looping.
        if (usableHeightNow != lastUsableHeight) {
            val usableHeightSansKeyboard = contentView?.rootView?.height
            if (usableHeightSansKeyboard != null) {
                LogManager.logDebug(TAG) { "usableHeightSansKeyboard:$usableHeightSansKeyboard" }
                val heightDifference = usableHeightSansKeyboard - usableHeightNow
                // Example: root 2000, now 1200, difference 800 > 500, so the keyboard counts as
                // shown and onScrolledTo receives initial 1900 - 1200 = 700.
                if (heightDifference > usableHeightSansKeyboard / 4) {
                    // keyboard probably just became visible
                    listener?.onScrolledTo(initialUsableHeight - usableHeightNow)
                } else {
                    // keyboard probably just became hidden
                    listener?.onEdgeReached()
                }
                // The content shrinks or grows to the visible height so that it stays above the
                // keyboard.
                contentLayoutParams?.height = usableHeightNow
                contentView?.requestLayout()
                lastUsableHeight = usableHeightNow
            }
        }
    }

    companion object {

        private const val TAG = "KeyboardHelper"

    }
}
