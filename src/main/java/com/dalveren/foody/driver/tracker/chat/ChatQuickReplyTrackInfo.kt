/*
 * Kept data holder of transify_key, defaulting empty, and location, defaulting 0.
 */
package com.dalveren.foody.driver.tracker.chat

import androidx.annotation.Keep

@Keep
data class ChatQuickReplyTrackInfo(

    val transify_key: String = "",
    val location: Int = 0
)
