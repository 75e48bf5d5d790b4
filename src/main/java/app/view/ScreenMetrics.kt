/*
 * Lazily caches the default display's size in pixels. Each getter reloads the metrics while its
 * cached value is still not positive. getDensity returns the height-to-width ratio and caches it
 * once the width is known.
 */
package app.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.debug.AppContextHolder

object ScreenMetrics {
    private var widthPixels = -1
    private var heightPixels = -1

    /**
     * Holds height divided by width. 0 means not yet computed.
     */
    private var aspectRatio = 0.0f

    fun getHeightPixels(): Int {
        if (heightPixels <= 0) {
            loadMetrics()
        }
        return heightPixels
    }

    fun getDensity(): Float {
        if (aspectRatio <= 0.0f) {
            val widthPixels = getWidthPixels().toFloat()
            // A zero width returns 0 without caching, so a later call tries again. For example,
            // 1080×2340 gives 2340/1080 ≈ 2.17.
            if (widthPixels <= 0.0f) {
                return 0.0f
            }
            aspectRatio = getHeightPixels().toFloat() / widthPixels
        }
        return aspectRatio
    }

    fun getWidthPixels(): Int {
        if (widthPixels <= 0) {
            loadMetrics()
        }
        return widthPixels
    }

    private fun loadMetrics() {
        val displayMetrics = DisplayMetrics()
        val windowManager = AppContextHolder.accessors.requireContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // With no WindowManager both fields stay -1, so the getters return -1.
        if (windowManager != null) {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            widthPixels = displayMetrics.widthPixels
            heightPixels = displayMetrics.heightPixels
        }
    }
}
