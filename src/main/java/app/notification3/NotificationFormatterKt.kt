/*
 * An extension on Notification that renders its push-related fields as a multi-line string for
 * logs.
 */
package app.notification3

import com.dalveren.protocol.action.Notification

/**
 * Each field is placed on its own tab-indented line; for example, it produces
 * "Notification(\n\tnoticode=5,...\n\tnotify_foreground_app=true\n)", and only the last field has
 * no trailing comma.
 */
public inline fun Notification.toDebugString(): String {
    val noticodePart = "\n\tnoticode=${noticode},"
    val taskNamePart = "\n\ttask_name=${task_name},"
    val pushTitlePart = "\n\tpush_title=${push_title},"
    val pushContentPart = "\n\tpush_content=${push_content},"
    val pushRedirectPart = "\n\tpush_redirect=${push_redirect},"

    return "Notification(${noticodePart}${taskNamePart}${pushTitlePart}${pushContentPart}${pushRedirectPart}\n\tnotify_foreground_app=${notify_foreground_app}\n)"
}
