/*
 * Styles the status bar by toggling the light-status-bar flag on the activity's decor view. It
 * reads the platform status_bar_height dimension for the height and falls back to fixed constants
 * when the lookup fails.
 */
package com.dalveren.react.sdk.bridge.modules.app.statusbar

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View

class StatusBarModuleProvider(private val context: Context) : IStatusBarModuleProvider {

    companion object {
        const val DEFAULT_STATUS_BAR_HEIGHT = 25
        const val DEFAULT_STATUS_BAR_HEIGHT_M = 24
    }

    override fun configureStatusBarStyle(activity: Activity, style: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            // The flag change is posted to the decor view so that it runs on that view's UI
            // thread, because bridge calls arrive on a different thread.
            decorView.post(object : Runnable {
                override fun run() {
                    val flags = decorView.systemUiVisibility
                    if (style == 0) {
                        decorView.systemUiVisibility = (flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    } else {
                        // OR followed by XOR always clears the flag: if the bit was set, OR keeps
                        // it and XOR removes it; if it was unset, OR adds it and XOR removes it.
                        // Other bits are left intact. Style 0 sets the flag, any other value
                        // clears it, and below API 23 nothing changes.
                        decorView.systemUiVisibility = (flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            })
        }
    }

    override fun getStatusBarHeight(): Int {
        try {
            val resources = context.resources
            val heightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (heightId > 0) {
                val value = TypedValue()
                context.resources.getValue(heightId, value, true)
                // complexToFloat returns the number in the resource's own unit without density
                // scaling, so a 24dp dimension yields 24.
                return TypedValue.complexToFloat(value.data).toInt()
            }
        } catch (e: Exception) {
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) DEFAULT_STATUS_BAR_HEIGHT_M else DEFAULT_STATUS_BAR_HEIGHT
    }
}
