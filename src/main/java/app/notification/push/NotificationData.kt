package app.notification.push

/**
 * A push processor that names its notice code through getNoticeCode; PushProcessor files it under
 * that code.
 */
interface NotificationData : NotificationPayload {
    fun getNoticeCode(): Int = 0
    override val defaultType: Int get() = getNoticeCode()
}
