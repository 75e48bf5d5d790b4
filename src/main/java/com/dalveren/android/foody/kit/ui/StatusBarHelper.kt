package com.dalveren.android.foody.kit.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.debug.AppContextHolder

/**
 * The status bar of an activity: a transparent bar that the content draws under, with dark icons
 * on a light page (LIGHT) or light icons on a dark one (DARK), and the bar's height for the
 * padding that keeps a toolbar below it.
 */
class StatusBarHelper {

    enum class MODE { LIGHT, DARK }

    companion object {

        /** The bar can be made transparent with the content under it (API 21 and up). */
        @JvmStatic
        fun isTranslucentSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        /**
         * Makes the bar transparent over the content and sets its icons for the mode. Dark icons
         * exist from API 23; below that a LIGHT page keeps the system's light icons.
         */
        @JvmStatic
        fun setStatusBarMode(activity: Activity, mode: MODE) {
            if (!isTranslucentSupported()) {
                return
            }
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            var flags = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = if (mode == MODE.LIGHT) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
            window.decorView.systemUiVisibility = flags
        }

        /** A page drawn over another (a pop): the transparent bar with the light-page icons. */
        @JvmStatic
        fun setupStatusBar(activity: Activity) = setStatusBarMode(activity, MODE.LIGHT)

        /** The bar's height in pixels, from the system's status_bar_height; 0 if it has none. */
        @JvmStatic
        @JvmOverloads
        fun getStatusBarHeight(context: Context = AppContextHolder.requireContext()): Int {
            val resources = context.resources
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
    }
}
