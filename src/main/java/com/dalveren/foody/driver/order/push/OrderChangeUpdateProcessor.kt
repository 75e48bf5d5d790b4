/*
 * Handles pushes with an OrderInfo2 body. After the base handling, a push that arrives while the
 * app is not in the foreground has its raw JSON stored. A later onShow callback from
 * ShowDialogConditionChecker sends that JSON to React Native and clears it. Only the latest
 * background push is kept, because each write overwrites the stored string.
 */
package com.dalveren.foody.driver.order.push

import app.debug.ForegroundMonitor
import app.deeplink.parseJsonElement
import app.deeplink.toJson
import app.log3.LogManager
import app.notification.push.BaseNotiPushProcessor
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import model.OrderInfo2
import com.google.gson.JsonObject
import storage.pref.StringPrefDelegate

object OrderChangeUpdateProcessor : BaseNotiPushProcessor<OrderInfo2>(), ShowDialogConditionChecker.ShowDialogListener {

    private var updateInfo: String by createCacheStore()

    init {
        // This runs the first time the object is accessed, so onShow callbacks arrive only after
        // something has touched this processor.
        ShowDialogConditionChecker.addObserver(this)
    }

    override fun onShow() {
        updateInfo?.let { json ->
            if (json.isNotEmpty() && json.isNotBlank()) {
                json.parseJsonElement()?.let { RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, it) }
                LogManager.logWarning("OrderChangeUpdateProcessor") { "Read push body from sp $updateInfo." }
                // The value is cleared even when parsing returned null, so a second onShow finds
                // an empty string and emits nothing.
                updateInfo = ""
            }
        }
    }

    override val bizType: Int = 103

    override val bodyClass: Class<OrderInfo2> = OrderInfo2::class.java

    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<OrderInfo2>.PushMessage) {
        super.handleMessage(rawBody, msg)
        // Keep the body while in the background so it can be replayed in onConditionMet
        if (!ForegroundMonitor.isForeground()) {
            updateInfo = rawBody.toJson().orEmpty()
            LogManager.logWarning("OrderChangeUpdateProcessor") { "Write push body into sp $updateInfo." }
        }
    }

    override fun getBodyTitle(body: OrderInfo2): String = "foody://driver/rn/@shopee-rn/main/ORDER_DETAIL"
}
