/*
 * Runs one floating overlay view: the subclass supplies the view, `attachTo` puts it into a
 * `FrameLayout`, and touches on it go to a `GestureDetector` that calls the stored
 * `OverlayListener`. The view must be set before `setListener`, because that call installs the
 * touch handler on whatever view exists at that moment. The detector is built only in `attachTo`,
 * so touches that arrive earlier are swallowed and ignored. The container is held weakly, and each
 * attach first detaches from the previous container.
 */
package com.dalveren.foody.driver.floatingview.base

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.debug.AppContextHolder
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import overlay.OverlayView
import overlay.OverlayView.OverlayListener
import app.view.ScreenMetrics
import java.lang.ref.WeakReference

abstract class BaseFloatingView<T> : OverlayView<T> {
    private var floatingView: View? = null
    private var containerRef: WeakReference<FrameLayout>? = null
    private var gestureDetector: GestureDetector? = null
    private var listener: OverlayListener? = null

    override val view: View?
        get() = floatingView

    /**
     * Detaches before dropping the reference; the other order would leave the old view in the
     * container with no way to remove it.
     */
    override fun remove() {
        detachFromContainer()
        floatingView = null
    }

    fun getFloatingView(): View? {
        return floatingView
    }

    fun setFloatingView(floatingView: View?) {
        this.floatingView = floatingView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener(listener: OverlayListener) {
        this.listener = listener
        // Has no effect when no view is set yet, so the subclass must set its view first.
        floatingView?.setOnTouchListener(this::onTouch)
    }

    fun setupGestureDetector(listener: OverlayListener?) {
        gestureDetector = GestureDetector(
            floatingView?.context,
            FloatingViewGestureListener(listener)
        )
    }

    override fun attachTo(container: FrameLayout) {
        // Without this, attaching a view that still has a parent would make `addView` throw
        // `IllegalStateException`.
        detachFromContainer()
        containerRef = WeakReference(container)
        container.addView(floatingView)
        // Rebuilt on every attach so it uses the current listener and the view's context.
        setupGestureDetector(listener)
    }

    fun detachFromContainer() {
        containerRef?.get()?.removeView(floatingView)
        containerRef?.clear()
        containerRef = null
    }

    /**
     * Spans the screen minus a side margin on each edge, centered horizontally just below the status bar.
     */
    fun createLayoutParams(): ViewGroup.LayoutParams {
        // The 12dp is doubled to cover both sides. For example, if 12dp is 36 px, the margin is
        // 72, and a 1080 px screen gives a width of 1008.
        val margin = DisplayHelper.dpToPx(AppContextHolder.requireContext(), 12) * 2
        val viewWidth = ScreenMetrics.getWidthPixels() - margin
        return FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // Only the top margin changes: status bar height plus 9dp. The left, right and
                // bottom margins are passed back unchanged.
                setMargins(
                    leftMargin,
                    (StatusBarHelper.getStatusBarHeight() +
                            DisplayHelper.dpToPx(AppContextHolder.requireContext(), 9)),
                    rightMargin,
                    bottomMargin
                )
            }
    }

    private fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        // Returns true even when no detector exists, so the view consumes every touch.
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        onShow()
    }

    abstract fun onShow()
}
