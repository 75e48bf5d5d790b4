/*
 * Base for push processors that deliver an ActionMessage either to React Native or as a system
 * notification. In the foreground, handleMessage emits the raw JSON through RNEventEmitter.
 * Otherwise it posts a notification whose tap target BodyUriHandler chooses; the title falls back
 * to a string resource when it is null.
 */
package app.notification.push

import android.net.Uri
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import model.ActionMessage
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import vn.foody.delivery.R

abstract class BaseNotiPushProcessor<T : ActionMessage> : AbsWssPushProcessor<T>() {
    inner class BodyUriHandler(private val body: T) : BaseNotificationHandler<T>() {
        /**
         * A present but blank actionUrl gives no target and no fallback. Only a null actionUrl
         * falls back, first to the title parsed as a URI, then to getBodyUri when the title is
         * blank; both return nothing useful unless a subclass overrides them.
         */
        override fun buildIntentData(notificationData: NotificationData<T>): Uri? {
            val actionUrl = body.actionUrl
            return if (actionUrl != null) {
                if (actionUrl.isBlank()) null else Uri.parse(resolveLink(actionUrl))
            } else {
                val bodyTitle = getBodyTitle(body)
                if (bodyTitle.isBlank()) getBodyUri(body) else Uri.parse(bodyTitle)
            }
        }
    }

    open fun getBodyUri(body: T): Uri? = null
    open fun getBodyTitle(body: T): String = ""

    override fun handleMessage(rawBody: JsonObject, msg: PushMessage) {
        val body = msg.body
        if (ForegroundMonitor.isForeground()) {
            RNEventEmitter.emitVnPushArrived(messageId, msgType, bizType, rawBody)
        } else {
            BodyUriHandler(body).showNotifyMessage(
                NotificationData<T>(
                    title = body.title
                        ?: AppContextHolder.accessors.requireContext().resources.getString(R.string.fd_label_notify_and_event),
                    content = body.message,
                    reportInfo = NotificationReportInfo(msg.sourceType.type)
                )
            )
        }
    }
}
