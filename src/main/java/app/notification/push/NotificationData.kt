package app.notification.push

/**
 * A push processor that names its notice code through getType2; PushProcessor files it under
 * that code.
 */
interface NotificationData : NotificationPayload {
    fun getType2(): Int = 0
    override val defaultType: Int get() = getType2()
}
