/*
 * Title and content of a notification, with an optional payload and report info.
 */
package notification2

data class NotificationData<T>(
    val title: String,
    val content: String,
    val data: T? = null,
    var reportInfo: NotificationReportInfo? = null,
)
