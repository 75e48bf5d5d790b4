/*
 * Handles pushes with an OrderWithGroup body. handleMessage runs the base handling, stores the raw
 * JSON when the app is in the background, and always asks DeliveriesHelper to refresh. On the next
 * onShow from ShowDialogConditionChecker, the stored string is sent to React Native under bizType
 * 114 and then emptied.
 */
package com.dalveren.foody.driver.order.push

import app.debug.ForegroundMonitor
import app.deeplink.parseJsonElement
import app.deeplink.toJson
import app.log3.LogManager
import app.notification.push.BaseNotiPushProcessor
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.global.ShowDialogConditionChecker.ShowDialogListener
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.google.gson.JsonObject
import order2.OrderWithGroup
import storage.pref.StringPrefDelegate

object OrderGroupUpdateProcessor : BaseNotiPushProcessor<OrderWithGroup>(), ShowDialogListener {

    /**
     * This holds at most one pending body, so a second background push before onShow replaces the
     * first.
     */
    private var updateInfoJson: String by createCacheStore()

    init {
        ShowDialogConditionChecker.addObserver(this)
    }

    override fun onShow() {
        updateInfoJson?.let { json ->
            if (json.isNotEmpty() && json.isNotBlank()) {
                json.parseJsonElement()?.let { RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, it) }
                LogManager.logWarning("OrderGroupUpdateProcessor") { "Read push body from sp $updateInfoJson." }
                // The value is emptied after the attempt whether or not parsing succeeded, so each
                // stored body is replayed at most once.
                updateInfoJson = ""
            }
        }
    }

    override val bizType: Int = 114

    override val bodyClass: Class<OrderWithGroup> = OrderWithGroup::class.java

    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<OrderWithGroup>.PushMessage) {
        super.handleMessage(rawBody, msg)
        // Keep the body while in the background so it can be replayed in onConditionMet
        if (!ForegroundMonitor.isForeground()) {
            updateInfoJson = rawBody.toJson().orEmpty()
            LogManager.logWarning("OrderGroupUpdateProcessor") { "Write push body into sp $updateInfoJson." }
        }
        // This runs for every push, in the foreground or background, after the optional store.
        DeliveriesHelper.refresh()
    }
}
