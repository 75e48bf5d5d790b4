/*
 * Reminder request whose message and redirect come from nested Android data.
 */
package com.dalveren.web.sdk.bridge.protocol.reminder

data class AddReminderRequest(
    val title: String?,
    val startDate: Int?,
    val endDate: Int?,
    val reminderOffset: Int?,
    val android: ReminderAndroidData?,
) {
    /**
     * Empty when android or its message is null.
     */
    val message: String
        get() = android?.message ?: ""
    val redirect: String
        get() = android?.redirect ?: ""
}
