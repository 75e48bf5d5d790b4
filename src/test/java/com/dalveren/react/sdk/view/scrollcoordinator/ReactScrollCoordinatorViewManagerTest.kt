package com.dalveren.react.sdk.view.scrollcoordinator

import android.view.View
import com.dalveren.react.sdk.view.scrollcoordinator.internal.HeaderMoveEvent
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.views.scroll.ReactScrollView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rncommon.CommonViewRuntime
import org.robolectric.shadows.ShadowLooper

/**
 * JS's <ReactScrollCoordinatorView> (the common RN package): once notifyReady hooks its body's
 * scroll view, the header slides up with the scroll by at most headerHeight - fixedHeight, shows
 * again at the top, and each move reaches JS as onHeaderMoveRSCV.
 */
@RunWith(RobolectricTestRunner::class)
class ReactScrollCoordinatorViewManagerTest {

    @Test
    fun theHeaderFollowsTheScrollViewAndJsHearsEachMove() {
        val runtime = CommonViewRuntime("ReactScrollCoordinatorView")
        val manager = runtime.manager as ReactScrollCoordinatorViewManager
        val moves = mutableListOf<Int>()
        runtime.uiManager.eventDispatcher.addListener { event -> if (event is HeaderMoveEvent) moves.add(event.offsetY) }

        val activity = runtime.activity
        val themed = runtime.themed
        val coordinator = manager.createView(themed, ReactStylesDiffMap(JavaOnlyMap.of(
            "headerHeight", 100.0, "fixedHeight", 40.0, "scrollableViewId", "orders")), null, JSResponderHandler())
        coordinator.id = 3
        val list = ReactScrollView(themed).apply { id = 5; tag = "orders" }
        val content = View(themed)
        list.addView(content)
        val header = View(themed)
        manager.addView(coordinator, list, 0)
        manager.addView(coordinator, header, 1)
        activity.setContentView(coordinator)
        ShadowLooper.idleMainLooper()
        content.layout(0, 0, list.width, 5000)
        manager.receiveCommand(coordinator, ReactScrollCoordinatorViewManager.RESET_HEADER, null)

        val range = (PixelUtil.toPixelFromDIP(100.0) - PixelUtil.toPixelFromDIP(40.0)).toInt()
        list.scrollTo(0, 30)
        assertEquals(-30f, header.translationY)
        list.scrollTo(0, 30 + 10 * range)
        assertEquals(-range.toFloat(), header.translationY)
        list.scrollTo(0, 0)
        assertEquals(0f, header.translationY)
        assertEquals(listOf(-30, -range, 0), moves)
    }
}
