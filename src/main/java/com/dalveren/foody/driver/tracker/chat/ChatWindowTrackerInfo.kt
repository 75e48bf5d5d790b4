/*
 * Kept data holder with a nullable delivery_id that defaults to null.
 */
package com.dalveren.foody.driver.tracker.chat

import androidx.annotation.Keep

@Keep
data class ChatWindowTrackerInfo(

    val delivery_id: String? = null,
)
