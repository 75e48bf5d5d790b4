/*
 * Handles pushes of biz type 101 carrying a MerchantOrder. For each one it shows a notification
 * whose tap target comes from the body's actionUrl. It also forwards the raw JSON body to React
 * Native, either at once or later through onShow. The object registers itself as a
 * ShowDialogConditionChecker observer on first use.
 */
package com.dalveren.foody.driver.order.push.pickup

import android.net.Uri
import app.debug.AppContextHolder as AppUtils
import app.debug.ForegroundMonitor
import app.deeplink.parseJsonNode
import app.deeplink.toJson
import app.log3.LogManager
import com.google.gson.JsonObject
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.global.ShowDialogConditionChecker.ShowDialogListener
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import notification2.NotificationData
import notification2.NotificationReportInfo
import order.merchant.MerchantOrder
import vn.foody.delivery.R

object OrderPickupUpdateProcessor : AbsWssPushProcessor<MerchantOrder>(),
    ShowDialogListener {

    private const val messageType = 101

    override val bizType: Int
        get() = messageType
    override val bodyClass: Class<MerchantOrder>
        get() = MerchantOrder::class.java

    override fun handleMessage(
        rawBody: JsonObject,
        msg: AbsWssPushProcessor<MerchantOrder>.PushMessage
    ) {
        val body = msg.body
        // Tap target rule: a null or blank actionUrl falls back to the fixed order-detail route;
        // anything else is passed through resolveLink first.
        val notificationHandler = object : BaseNotificationHandler<MerchantOrder>() {
            override fun buildIntentData(notificationData: NotificationData<MerchantOrder>): Uri {
                val url = body.actionUrl
                if (url.isNullOrBlank()) {
                    return Uri.parse("foody://driver/rn/@shopee-rn/main/ORDER_DETAIL")
                }
                val resolveLink = resolveLink(url)
                return Uri.parse(resolveLink)
            }
        }
        // A null title falls back to the app's string resource; content may still be null.
        val title = body.title ?: AppUtils.appContext.resources.getString(R.string.fd_label_notify_and_event)
        val content = body.message
        val bizId = msg.seqId
        val type = msg.sourceType.type
        // Links the notification report to this push's source type and seqId.
        val reportInfo = NotificationReportInfo(sourceType = type, seqId = bizId)
        notificationHandler.showNotifyMessage(
            NotificationData(
                title,
                content,
                reportInfo = reportInfo
            )
        )
        // In the foreground the raw body is emitted at once. Otherwise it is stored and replayed
        // by onShow. Only the latest background body is kept, since each write overwrites
        // the last.
        if (ForegroundMonitor.isForeground()) {
            RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, rawBody)
        } else {
            // orEmpty stores an empty string when toJson gives null, which onShow then treats as
            // nothing pending.
            updateInfo = rawBody.toJson().orEmpty()
            LogManager.logWarning("OrderPickupUpdateProcessor") { "Write push body into sp ${updateInfo}." }
        }
    }


    /**
     * Every read and write goes through the delegate returned by createCacheStore, so the body can
     * be kept until onShow runs.
     */
    private var updateInfo: String by createCacheStore()

    override fun onShow() {
       val info = updateInfo
       // isNotBlank already covers isNotEmpty; blank means nothing is pending.
       if (info.isNotEmpty() && info.isNotBlank()){
           RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, info.parseJsonNode())
           LogManager.logWarning("OrderPickupUpdateProcessor") { "Read push body from sp ${updateInfo}." }
           // Cleared after emitting so the next onShow does not replay the same body.
           updateInfo = ""
       }
    }


    /**
     * Runs once, when the object is first accessed; before that, onShow is not called for this
     * processor.
     */
    init {
        ShowDialogConditionChecker.addObserver(this)
    }
}
