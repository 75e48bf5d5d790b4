package app.notification.push

import androidx.annotation.AnyThread
import app.push.SourcedPushMessage
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.push.service.PushSourceType
import com.dalveren.protocol.action.Notification
import push.PushActionLog
import rh.PushParams
import app.ntp.NtpTimeProvider

object PushActionLogger {
    /**
     * FCM logs are always tagged NotiSSOffline and always built, while the other builders can
     * return null.
     */
    fun buildFcmLog(msg: FcmNotiMessage, params: PushParams): PushActionLog {
        return PushActionLog(
            sourceType = PushSourceType.NotiSSOffline.type,
            pushId = msg.traceId,
            driverId = LoginRepository.instance.getLoginData().driverId.toString(),
            pushCtime = msg.cTime,
            serverCtime = NtpTimeProvider.instance.getNtpTime().toString(),
            deviceChannel = params.channel.toString()
        )
    }

    /**
     * Returns null when seqId is missing, so reportDetails skips that message. A missing
     * create_time or channel becomes an empty string.
     */
    fun buildDetailLog(msg: SourcedPushMessage): PushActionLog? {
        val pushId = msg.seqId ?: return null
        val sourceType = msg.sourceType.type
        val driverId = LoginRepository.instance.getLoginData().driverId.toString()
        val pushCtime = msg.data?.create_time.orEmpty()
        // This is the NTP time when the log is built, not the time the message was created.
        val serverCtime = NtpTimeProvider.instance.getNtpTime().toString()
        return PushActionLog(
            sourceType = sourceType,
            pushId = pushId,
            driverId = driverId,
            pushCtime = pushCtime,
            serverCtime = serverCtime,
            deviceChannel = msg.data?.channel?.toString().orEmpty()
        )
    }

    /**
     * Returns null when there is no trace id. taskid is recorded as the device channel, and a
     * missing ctime becomes empty.
     */
    fun buildNotificationLog(msg: Notification): PushActionLog? {
        val pushId = msg.trace_context?.trace_id ?: return null
        return PushActionLog(
            sourceType = PushSourceType.NotiSSOnline.type,
            pushId = pushId,
            driverId = LoginRepository.instance.getLoginData().driverId.toString(),
            pushCtime = msg.ctime?.toString().orEmpty(),
            serverCtime = NtpTimeProvider.instance.getNtpTime().toString(),
            deviceChannel = msg.taskid?.toString().orEmpty()
        )
    }

    @AnyThread
    fun reportFcm(notification: FcmNotiMessage, params: PushParams) {
        buildFcmLog(notification, params).also { PushActionLogReporter.instance.onPushReceived(it) }
    }

    @AnyThread
    fun reportNotification(notification: Notification) {
        buildNotificationLog(notification)?.also { PushActionLogReporter.instance.onPushReceived(it) }
    }

    @AnyThread
    fun reportDetails(pushDetails: List<SourcedPushMessage>) {
        if (pushDetails.isEmpty()) return
        // Messages without a seqId are skipped silently. The others are reported in list order.
        pushDetails.mapNotNull { buildDetailLog(it) }
            .forEach(PushActionLogReporter.instance::onPushReceived)
    }
}
