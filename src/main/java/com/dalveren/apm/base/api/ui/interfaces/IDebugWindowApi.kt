/*
 * Controls a debug window: showing and hiding it, setting its buttons, and posting keyed status
 * and message text.
 */
package com.dalveren.apm.base.api.ui.interfaces

import android.app.Activity
import com.dalveren.apm.base.api.ui.DebugButtonItem

interface IDebugWindowApi {

    /**
     * requirePermission defaults to true when omitted.
     */
    fun showApmWindow(activity: Activity?, requirePermission: Boolean = true)
    fun hideApmWindow()

    fun updateButton(buttonItem: DebugButtonItem)
    fun updateButtons(buttonItems: List<DebugButtonItem>)

    fun updateStatus(key: String, status: String)
    fun updateMsg(key: String, msg: String)
}
