/*
 * Request naming the reminder to delete; the identifier may be null.
 */
package com.dalveren.web.sdk.bridge.protocol.reminder

data class DeleteReminderRequest(
    val reminderId: String?,
)
