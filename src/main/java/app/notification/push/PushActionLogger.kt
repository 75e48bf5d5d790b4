/*
 * Turns pushes from three sources into PushActionLog records and hands them to
 * PushActionLogReporter. Each builder stamps the logged-in driver id and the current NTP time as
 * the receive time. It takes the server time, trace id and channel from the message. The FCM path
 * always produces a log, while the detail and notification paths drop messages that lack a
 * sequence id or a trace id.
 */
package app.notification.push

import androidx.annotation.AnyThread
import app.push.SourcedPushMessage
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.push.service.PushSourceType
import com.dalveren.protocol.action.Notification
import push.PushActionLog
import params.ParameterArray
import app.ntp.NtpTimeProvider

object PushActionLogger {
    fun buildFcmLog(msg: FcmNotiMessage, params: ParameterArray): PushActionLog {
        return PushActionLog(
            source = PushSourceType.NotiSSOffline.type,
            traceId = msg.traceId,
            driverId = LoginRepository.getLoginData().getUserIdText(),
            serverTime = msg.cTime,
            receiveTime = NtpTimeProvider.getNtpTime().toString(),
            channel = params.channel
        )
    }

    fun buildDetailLog(msg: SourcedPushMessage): PushActionLog? {
        // A message without a seqId yields null and is skipped by reportDetails. create_time and
        // channel become empty strings when data or the field is missing.
        val pushId = msg.seqId ?: return null
        val sourceType = msg.sourceType.type
        val driverId = LoginRepository.getLoginData().getUserIdText()
        val pushCtime = msg.data?.create_time.orEmpty()
        // serverCtime holds the local NTP time and is logged as receiveTime, while the push's own
        // create_time is logged as serverTime.
        val serverCtime = NtpTimeProvider.getNtpTime().toString()
        return PushActionLog(
            source = sourceType,
            traceId = pushId,
            driverId = driverId,
            serverTime = pushCtime,
            receiveTime = serverCtime,
            channel = msg.data?.channel?.toString().orEmpty()
        )
    }

    fun buildNotificationLog(msg: Notification): PushActionLog? {
        val pushId = msg.trace_context?.trace_id ?: return null
        return PushActionLog(
            source = PushSourceType.NotiSSOnline.type,
            traceId = pushId,
            driverId = LoginRepository.getLoginData().getUserIdText(),
            serverTime = msg.ctime?.toString().orEmpty(),
            receiveTime = NtpTimeProvider.getNtpTime().toString(),
            channel = msg.taskid?.toString().orEmpty()
        )
    }

    @AnyThread
    fun reportFcm(notification: FcmNotiMessage, params: ParameterArray) {
        buildFcmLog(notification, params).also { PushActionLogReporter.onPushReceived(it) }
    }

    @AnyThread
    fun reportNotification(notification: Notification) {
        buildNotificationLog(notification)?.also { PushActionLogReporter.onPushReceived(it) }
    }

    @AnyThread
    fun reportDetails(pushDetails: List<SourcedPushMessage>) {
        // An empty list returns at once; otherwise each message is built and reported on its own,
        // in list order.
        if (pushDetails.isEmpty()) return
        pushDetails.mapNotNull { buildDetailLog(it) }
            .forEach(PushActionLogReporter::onPushReceived)
    }
}
