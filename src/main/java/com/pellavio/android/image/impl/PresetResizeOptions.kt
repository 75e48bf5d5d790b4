/*
 * Preset resize targets derived from screen metrics, each computed lazily on first use and then
 * kept for the process.
 */
package com.pellavio.android.image.impl

import com.facebook.imagepipeline.common.ResizeOptions
import app.view.ScreenMetrics

object PresetResizeOptions {
    internal val sThumbNail by lazy { ResizeOptions.forSquareSize(ScreenMetrics.getWidthPixels() / 4) }
    internal val sThreeInARow by lazy {
        // Density serves as the height factor. For example, width 1080 and density 3 give 360 by
        // 1080; a non-positive density falls back to a 360 square.
        val heightRatio = ScreenMetrics.getDensity()
        if(heightRatio <= 0f) ResizeOptions.forSquareSize(ScreenMetrics.getWidthPixels() / 3)
        else ResizeOptions
            .forDimensions(
                ScreenMetrics.getWidthPixels() / 3,
                (ScreenMetrics.getWidthPixels() / 3 * heightRatio).toInt()
            )
    }
    internal val sTwoInARow by lazy {
        val heightRatio = ScreenMetrics.getDensity()
        if(heightRatio <= 0f) ResizeOptions.forSquareSize(ScreenMetrics.getWidthPixels() / 2)
        else ResizeOptions
            .forDimensions(
                ScreenMetrics.getWidthPixels() / 2,
                (ScreenMetrics.getWidthPixels() / 2 * heightRatio).toInt()
            )
    }
    /**
     * The full screen width and height.
     */
    internal val sScreenWidth by lazy { ResizeOptions.forDimensions(ScreenMetrics.getWidthPixels(), ScreenMetrics.getHeightPixels()) }
}
