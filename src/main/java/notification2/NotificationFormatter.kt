/*
 * Turns a notification into multi-line text for logging or display.
 */
package notification2

fun NotificationData<*>.format(): String = buildString {
    // If either reportInfo or its type is null, the header reads "unknown trigger:".
    reportInfo?.type?.let { append("triggered by $it:\n") } ?: append("unknown trigger:\n")
    append("title=$title\n")
    append("content=$content\n")
    append("data=$data")
}
