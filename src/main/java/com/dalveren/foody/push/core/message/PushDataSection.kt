package com.dalveren.foody.push.core.message

import com.google.gson.JsonObject as k_2
import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, and channel is 0 unless set.
 */
data class PushDataSection(
        @c("create_time")
        var create_time: String? = null,
        @c("channel")
        var channel: Int = 0,
        @c("body")
        var body: k_2? = null,
        @c("seq_id")
        val seq_id: String? = null
)
