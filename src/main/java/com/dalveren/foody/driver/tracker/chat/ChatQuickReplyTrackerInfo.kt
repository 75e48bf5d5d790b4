/*
 * Kept data holder with a nullable language_type that defaults to null.
 */
package com.dalveren.foody.driver.tracker.chat

import androidx.annotation.Keep

@Keep
data class ChatQuickReplyTrackerInfo(

    val language_type: String? = null,
)
