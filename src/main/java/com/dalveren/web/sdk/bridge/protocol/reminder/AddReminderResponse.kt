/*
 * Response holding the reminder identifier, built as a JsonModel subclass.
 */
package com.dalveren.web.sdk.bridge.protocol.reminder

import app.navigation2.JsonModel

data class AddReminderResponse(
    val reminderId:String
): JsonModel()
