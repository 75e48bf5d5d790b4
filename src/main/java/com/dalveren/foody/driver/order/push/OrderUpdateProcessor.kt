/*
 * Handles pushes with an OrderAction body. handleMessage takes the typed body, runs the base
 * handling, and stores the raw JSON when the app is not in the foreground. It then passes the
 * action to ChatDiff and refreshes DeliveriesHelper. Registering with ShowDialogConditionChecker
 * in init lets onShow later send the stored body to React Native under bizType 113 and clear it.
 */
package com.dalveren.foody.driver.order.push

import app.debug.ForegroundMonitor
import app.deeplink.parseJsonElement
import app.deeplink.toJson
import app.log3.LogManager
import app.notification.push.BaseNotiPushProcessor
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.im.utils.ChatDiff
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.google.gson.JsonObject
import order2.OrderAction
import storage.pref.StringPrefDelegate

object OrderUpdateProcessor : BaseNotiPushProcessor<OrderAction>(), ShowDialogConditionChecker.ShowDialogListener {

    private var updateInfoJson: String by createCacheStore()

    init {
        ShowDialogConditionChecker.addObserver(this)
    }

    override val bizType: Int = 113

    override val bodyClass: Class<OrderAction> = OrderAction::class.java

    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<OrderAction>.PushMessage) {
        // The body is read before the base handler runs and used only after it, by ChatDiff.
        val orderAction = msg.body
        super.handleMessage(rawBody, msg)
        // Keep the body while in the background so it can be replayed in onConditionMet
        if (!ForegroundMonitor.isForeground()) {
            updateInfoJson = rawBody.toJson().orEmpty()
            LogManager.logWarning("OrderUpdateProcessor") {
                "Write push body into sp $updateInfoJson."
            }
        }
        // ChatDiff and the refresh run on every push, whatever the foreground state.
        ChatDiff.onOrderUpdate(orderAction)
        DeliveriesHelper.refresh()
    }

    override fun onShow() {
        // An empty or blank value means nothing is pending, so nothing is emitted or cleared.
        updateInfoJson?.let { json ->
            if (json.isNotEmpty() && json.isNotBlank()) {
                json.parseJsonElement()?.let { RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, it) }
                LogManager.logWarning("OrderUpdateProcessor") {
                    "Read push body from sp $updateInfoJson."
                }
                updateInfoJson = ""
            }
        }
    }
}
