/*
 * One queued message as PendingMessagesCollector records it: waitingTime is milliseconds until its
 * when, negative if overdue.
 */
package com.dalveren.apm.looper.meta

import com.google.gson.annotations.SerializedName

data class PendingMessage(

    @SerializedName("waiting_time")
    var waitingTime: Long = 0,

    @SerializedName("what")
    var what: Int? = null,

    @SerializedName("handler")
    val handler: String? = null,

    @SerializedName("callback")
    val callback: String? = null,
)
