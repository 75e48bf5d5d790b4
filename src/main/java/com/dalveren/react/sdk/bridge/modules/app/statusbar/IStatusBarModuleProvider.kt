/*
 * Declares status bar styling for an activity and lookup of the status bar height.
 */
package com.dalveren.react.sdk.bridge.modules.app.statusbar

import android.app.Activity

interface IStatusBarModuleProvider {

    fun configureStatusBarStyle(activity: Activity, style: Int)

    fun getStatusBarHeight(): Int
}
