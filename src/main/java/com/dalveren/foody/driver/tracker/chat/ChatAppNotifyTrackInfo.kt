/*
 * Kept data holder whose msg_id defaults to an empty string.
 */
package com.dalveren.foody.driver.tracker.chat

import androidx.annotation.Keep

@Keep
data class ChatAppNotifyTrackInfo(

    val msg_id: String = ""
)
