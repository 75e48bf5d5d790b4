/*
 * Builds a strip on the left screen edge, 56dp wide and at most 180dp tall, centred vertically. On
 * screens no taller than 180dp it covers the full height.
 */
package com.dalveren.foody.driver.ui

import android.graphics.Rect
import app.debug.AppContextHolder
import com.dalveren.android.foody.kit.ui.DisplayHelper
import app.log3.LogManager

object DrawerGestureConflictHelper {

    fun makeLeftCenterSystemGestureExclusionRect(): Rect {
        val limitHeight = DisplayHelper.dpToPx(AppContextHolder.requireContext(), 180)
        val systemBackGestureWidth = DisplayHelper.dpToPx(AppContextHolder.requireContext(), 56)
        val screenWidthPx =
            DisplayHelper.getScreenWidth(AppContextHolder.requireContext())
        val screenHeightPx =
            DisplayHelper.getScreenHeight(AppContextHolder.requireContext())
        LogManager.logDebug("DrawerGestureConflictHelper") {
            "screen: w=${screenWidthPx}, h=${screenHeightPx}, limitVerticalSizePx=${limitHeight}"
        }
        return if (screenHeightPx <= limitHeight) {
            Rect(0, 0, systemBackGestureWidth, screenHeightPx)
        } else {
            // Example: screen height 2000px and a limit of 540px (180dp at 3x density) give offset
            // 730, so the rect spans 730 to 1270.
            val offset = (screenHeightPx - limitHeight) / 2
            Rect(
                0,
                offset,
                systemBackGestureWidth,
                offset + limitHeight
            )
        }
    }

}
