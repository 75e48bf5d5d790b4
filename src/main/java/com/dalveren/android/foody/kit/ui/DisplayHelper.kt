/*
 * Measures the screen and navigation bar and converts between px, dp and sp. Screen size starts
 * from display metrics and is then overwritten by the raw size and, on API 17 and later, the real
 * size. Each of these steps keeps the earlier values if it throws. Navigation bar height comes
 * from the system dimen, and is derived from the size difference only when that dimen is missing.
 */
package com.dalveren.android.foody.kit.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import java.lang.reflect.Method
import app.log3.LogManager
import tracker.UsageTracker

/*
 * The Helper of display
 */
object DisplayHelper {
    /**
     * Read once from system resources when the object is initialized, so it ignores per-context
     * configuration.
     */
    private val density = Resources.getSystem().displayMetrics.density
    const val NAV_MENU = "config_showNavigationBar"
    /**
     * Secure settings key read by isNotchHidden; an absent key counts as 0.
     */
    const val NOTCH_HIDDEN = "display_notch_status"

    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /**
     * Returns width at index 0 and height at index 1, in pixels.
     */
    private fun getScreenSize(context: Context): IntArray {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outPoint = IntArray(2)
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        var x = dm.widthPixels
        var y = dm.heightPixels
        try {
            // If getRawWidth succeeds but getRawHeight throws, the width is already replaced while
            // the height stays from metrics.
            val rawWidth: Int = Display::class.java.getMethod("getRawWidth").invoke(display) as Int
            x = rawWidth
            val rawHeight: Int = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
            y = rawHeight
        } catch (e: Exception) {
            // keep the size from the display metrics
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                val realSize = Point()
                // The real size includes system decorations, so when it succeeds it replaces both
                // earlier values.
                display.getRealSize(realSize)
                val getRealSizeMethod: Method = Display::class.java.getMethod("getRealSize", Point::class.java)
                getRealSizeMethod.invoke(display, realSize)
                x = realSize.x
                y = realSize.y
            } catch (e: Exception) {
                // keep the size found so far
            }
        }
        outPoint[0] = x
        outPoint[1] = y
        return outPoint
    }

    private fun getNavigationBarHeight(context: Context): Int {
        val identifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // -1 means the dimen is undefined, which getNavigationBarHeightOrDefault takes as the cue
        // to derive the height.
        return if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1
    }

    fun getNavigationBarHeightOrDefault(context: Context): Int {
        if (!isNavMenuExist(context)) {
            return 0
        }
        val nbHeight = getNavigationBarHeight(context)
        // For example, a real height of 2400 and a screen height of 2280 give 120.
        return if (nbHeight < 0) getScreenSizeSafe(context)[1] - getScreenHeight(context) else nbHeight
    }

    fun isNotchHidden(context: Context): Boolean {
        // True when the setting is 0 or unset.
        return Settings.Secure.getInt(context.contentResolver, NOTCH_HIDDEN, 0) == 0
    }

    fun getScaledDensity(context: Context): Float {
        return context.resources.displayMetrics.scaledDensity
    }


    fun getScreenHeight(context: Context): Int {
        val screenHeight = getDisplayMetrics(context).heightPixels
        return when {
            // The navigation bar height is added only when UsageTracker reports tracking and
            // force_fsg_nav_bar is on.
            !UsageTracker.instance.isTracking() -> screenHeight
            hasForceFsgNavBar(context) -> screenHeight + getNavigationBarHeight(context)
            else -> screenHeight
        }
    }

    fun hasForceFsgNavBar(context: Context): Boolean {
        // Earlier API levels always return false without querying Settings.Global.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0
    }

    fun getScreenSizeSafe(context: Context): IntArray = getScreenSize(context)

    fun getScreenWidth(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    fun isNavMenuExist(context: Context): Boolean {
        try {
            val resID = context.resources.getIdentifier(NAV_MENU, "bool", "android")
            // A resource id of 0 means the framework has no such bool, so the key heuristic below
            // is used.
            if (resID > 0) {
                val exist = context.resources.getBoolean(resID)
                LogManager.logWarning("QMUIDisplayHelper") { "isNavMenuExist() >>> get navi config from resource:$exist" }
                return exist
            }
        } catch (e: Throwable) {
            // fall back to the key check below
        }
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        LogManager.logWarning("QMUIDisplayHelper") { "isNavMenuExist() >>> get navi config from ViewConfiguration[$hasMenuKey] and KeyCharacterMap[$hasBackKey]" }
        // A navigation bar is assumed only when the device has neither a permanent menu key nor a
        // hardware back key.
        return !(hasMenuKey || hasBackKey)
    }

    fun pxToDp(context: Context, px: Int): Int {
        // Adding 0.5 before truncating rounds to nearest: 300 px at density 2.75 is 109.09, giving
        // 109.
        return (px / getDensity(context) + 0.5).toInt()
    }

    fun pxToDpWithDefaultDensity(px: Float): Int {
        return (px / density + 0.5f).toInt()
    }

    fun dpToPx(context: Context, dp: Int): Int {
        return (dp * getDensity(context) + 0.5).toInt()
    }

    fun spToPx(context: Context, sp: Int): Int {
        return (sp * getScaledDensity(context) + 0.5).toInt()
    }
}
