/*
 * Builds one test pop from the broadcast's string extras and hands it to a pop wrapper to show.
 * The "priority" extra picks the pop name, "type" picks the activity or dialog wrapper and the
 * dialog title, and "absent" picks between showPopIfAbsent and showPop. The request also carries
 * the pop id, the cancelable flag and the current top activity.
 */
package com.dalveren.foody.driver.test.popmanager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.foody.driver.popmanager.wrapper.PopWrapper
import dialog.ConfirmDialogInfo
import app.debug.ForegroundMonitor
import app.log3.LogManager
import com.google.gson.JsonObject
import app.popup3.PopRequest
import app.popup.PopupController
import zr.ActivityPopWrapper
import zr.DialogPopWrapper
import app.tracking5.EventTracker

class PopManagerDebugReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val priority = intent.getStringExtra("priority")
        val type = intent.getStringExtra("type")
        // Only the exact text "true" counts, so a missing extra or "TRUE" gives false.
        val absent = intent.getStringExtra("absent") == "true"
        val cancelable = intent.getStringExtra("cancelable") == "true"
        // a blank or "null" extra means no pop id
        val popId = intent.getStringExtra("popid").let { if (it == null || it.isBlank() || it == "null") null else it }

        LogManager.logWarning("PopManagerDebugReceiver") { "[onReceive] priority=$priority type=$type absent=$absent cancelable=$cancelable popId=$popId" }


        // For example, "low" gives NoConnectionDialog, while "mid", a missing extra or any other
        // value falls through to AssignOrderDialog.
        val popName = when (priority) {
            "low" -> "NoConnectionDialog"
            "high" -> "GPSActivate"
            else -> "AssignOrderDialog"
        }

        // Only the exact value "activity" selects the activity wrapper, and a missing type gets a
        // dialog.
        val popWrapper: PopWrapper = if (type == "activity") {
            ActivityPopWrapper()
        } else {
            DialogPopWrapper()
        }
        // The title is the raw type text, or empty when no type was sent.
        val info = PopRequest(
            popName = popName,
            data = ConfirmDialogInfo(
                title = type ?: "",
                content = "priority = $priority\nname = $popName",
                // one button: only the positive text is given
                positiveTxt = "okok"
            ),
            popId = popId,
            cancelable = cancelable,
            firstHandler = object : PopupController.OnResultListener {
                // These listeners only log, so tapping or closing the pop has no other effect
                // here.
                override fun onResult(pop: PopupController?, which: Int, data: JsonObject?) {
                    // When pop is null, no key is built and the log shows "null" in its place.
                    LogManager.logDebug("PopManagerDebugReceiver") { "[onClick][${pop?.let { with(EventTracker) { it.buildKey() } }}] $which" }
                }
            },
            secondHandler = object : PopupController.OnCloseListener {
                override fun onClose(pop: PopupController?) {
                    LogManager.logDebug("PopManagerDebugReceiver") { "[onDismiss][${pop?.let { with(EventTracker) { it.buildKey() } }}]" }
                }
            },
            activity = ForegroundMonitor.getTopActivity()
        )
        // With absent set, the wrapper gets showPopIfAbsent instead of showPop.
        if (absent) {
            popWrapper.showPopIfAbsent(info)
        } else {
            popWrapper.showPop(info)
        }
    }
}
