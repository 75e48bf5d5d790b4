/*
 * Gives JavaScript the status bar height in dp as a constant, plus a method that switches the
 * status bar between LIGHT and DARK modes. The height comes from a preference cache when one is
 * stored, otherwise from StatusBarHelper, and is 0 where translucent status bars are unsupported.
 * A style change is applied only when the current activity's react tag matches the caller's, and
 * it runs on the UI thread.
 */
package com.dalveren.android.react.impl.module

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import app.navigation2.JsonModel
import app.log3.LogManager
import storage.pref.IntPrefDelegate

class StatusBarModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {
    companion object {
        const val NAME = "GAStatusBar"

        /**
         * The only values the style argument of configureStatusBarStyle accepts; any other number
         * gets an error response.
         */
        const val DARK = 0
        const val LIGHT = 1
    }

    // cached status bar height in px, -1 when not cached
    private var statusBarHeightSp by IntPrefDelegate(
        "react_sp_config",
        "status_bar_height",
        -1
    )

    override fun getName(): String {
        return NAME
    }

    /**
     * Exposed to JavaScript under the key statusBarHeight, in dp.
     */
    override fun getConstants(): MutableMap<String, Int> {
        return mutableMapOf("statusBarHeight" to getStatusBarHeight())
    }

    /**
     * This class only reads the cached value. A value of -1 means nothing is cached, so the height
     * is measured through StatusBarHelper instead.
     */
    private fun getStatusBarHeight(): Int {
        if (!StatusBarHelper.isTranslucentSupported()) {
            logStatusBarHeight(0)
            return 0
        }

        val px = if (statusBarHeightSp != -1) {
            statusBarHeightSp
        } else {
            LogManager.logDebug(NAME) {
                "Status bar height cache is invalid!"
            }
            StatusBarHelper.getStatusBarHeight()
        }

        val dp = DisplayHelper.pxToDpWithDefaultDensity(px.toFloat())
        // Logs the pixel value, not the dp value that is returned.
        logStatusBarHeight(px)
        return dp

    }

    private fun logStatusBarHeight(
        pxHeight: Int
    ) {
        LogManager.logDebug(NAME) {
            "Status bar height read by RN is $pxHeight by ${reactApplicationContext.currentActivity?.javaClass?.name} at ${System.currentTimeMillis()}"
        }
    }

    /**
     * Every outcome resolves the promise with a DataResponse. Failures use code 1 with a message,
     * and the promise is never rejected.
     */
    @ReactMethod
    fun configureStatusBarStyle(reactTag: Int, style: Int, promise: Promise) {
        val activity = currentActivity
        LogManager.logDebug(NAME) { "configureStatusBarStyle(), tag: $reactTag, style: $style" }
        val resolver = PromiseResolver<DataResponse<JsonModel>>(promise)
        if (!StatusBarHelper.isTranslucentSupported()) {
            resolver.resolve(DataResponse.error(1, "Not support immersive"))
            return
        }
        // On a tag mismatch, the caller is not the current activity's host, so its status bar is
        // left alone.
        if (activity is IReactHost && activity.getReactTag() == reactTag) {
            when (style) {
                LIGHT -> {
                    setLightTheme(activity)
                    resolver.resolve(DataResponse.success())
                }
                DARK -> {
                    setDarkTheme(activity)
                    resolver.resolve(DataResponse.success())
                }
                else -> {
                    val error = "style: $style not support"
                    LogManager.logInfo(NAME) { error }
                    resolver.resolve(DataResponse.error(1, error))
                }
            }
        } else {
            resolver.resolve(DataResponse.error(1, "current activity not match"))
        }
    }

    /**
     * The change is handed to the UI thread, so the promise may be resolved before the mode is
     * applied.
     */
    private fun setLightTheme(activity: Activity) {
        UiThreadUtil.runOnUiThread { StatusBarHelper.setStatusBarMode(activity, StatusBarHelper.MODE.LIGHT) }
    }

    private fun setDarkTheme(activity: Activity) {
        UiThreadUtil.runOnUiThread { StatusBarHelper.setStatusBarMode(activity, StatusBarHelper.MODE.DARK) }
    }
}
