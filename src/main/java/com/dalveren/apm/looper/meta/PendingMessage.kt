package com.dalveren.apm.looper.meta

import com.google.gson.annotations.SerializedName as c

/**
 * waitingTime is negative for messages already past their due time.
 */
data class PendingMessage(

    @c("waiting_time")
    var waitingTime: Long = 0,

    @c("what")
    var what: Int? = null,

    @c("handler")
    val handler: String? = null,

    @c("callback")
    val callback: String? = null,
)
