/*
 * Android-specific reminder fields, both nullable, read by AddReminderRequest's getters.
 */
package com.dalveren.web.sdk.bridge.protocol.reminder

data class ReminderAndroidData(
    val message: String?,
    val redirect: String?,
)
