/*
 * Data section of push messages and client requests: creation time, channel, JSON body and
 * sequence id. Every field has a default, so an empty section can be built.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class PushDataSection(
        @SerializedName("create_time")
        var create_time: String? = null,
        @SerializedName("channel")
        var channel: Int = 0,
        @SerializedName("body")
        var body: JsonObject? = null,
        @SerializedName("seq_id")
        val seq_id: String? = null
)
