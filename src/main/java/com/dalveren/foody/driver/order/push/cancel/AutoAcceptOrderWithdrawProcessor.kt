/*
 * Handles push bizType 110, whose body type is UniqueCodeBean. In the foreground the raw body is
 * forwarded to RN at once. Otherwise the body's JSON text is kept in a cache-backed property and
 * replayed when ShowDialogConditionChecker calls onShow. The object registers itself with the
 * checker in init, on first access. After a replay the stored text is reset to empty so that it is
 * not sent again.
 */
package com.dalveren.foody.driver.order.push.cancel

import app.cancel.UniqueCodeBean
import com.google.gson.JsonObject
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.global.ShowDialogConditionChecker.ShowDialogListener
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import app.debug.ForegroundMonitor
import app.deeplink.parseJsonElement
import app.deeplink.toJson
import app.log3.LogManager

/**
 * 自动接单撤销推送处理
 */
object AutoAcceptOrderWithdrawProcessor : AbsWssPushProcessor<UniqueCodeBean>(), ShowDialogListener {

    override val bodyClass = UniqueCodeBean::class.java

    override val bizType = 110

    /**
     * Backed by createCacheStore; holds the JSON text of a push received in the background, and an
     * empty string means nothing is pending.
     */
    private var updateInfo: String by createCacheStore()

    override fun handleMessage(rawBody: JsonObject, msg: PushMessage) {
        // In the foreground the body goes to RN at once. Otherwise it waits for onShow.
        if (ForegroundMonitor.isForeground()) {
            RNEventEmitter.emitVnPushArrived(
                messageId = messageId, msgType = msgType,
                bizType = bizType, body = rawBody,
            )
        } else {
            // If toJson returns null this stores an empty string, which onShow treats as nothing
            // pending.
            updateInfo = rawBody.toJson().orEmpty()
            LogManager.logWarning("AutoAcceptOrderWithdrawProcessor") { "Write push body into sp $updateInfo." }
        }
    }

    init {
        // 监听弹窗条件，条件满足时再补发缓存的推送
        ShowDialogConditionChecker.addObserver(this)
    }

    override fun onShow() {
        val info = updateInfo
        if (!info.isNullOrEmpty() && info.isNotBlank()) {
            LogManager.logWarning("AutoAcceptOrderWithdrawProcessor") { "Read push body from sp $updateInfo." }
            val json = info.parseJsonElement()
            // Text that fails to parse is not emitted, but it is still cleared below.
            if (json != null) {
                RNEventEmitter.emitVnPushArrived(
                    messageId = messageId, msgType = msgType,
                    bizType = bizType, body = json,
                )
            }
            // Cleared so that a later onShow does not emit the same push again.
            updateInfo = ""
        }
    }
}
