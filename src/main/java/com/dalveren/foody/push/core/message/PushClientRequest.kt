package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName as c

/**
 * client_seq_id is mutable, and data defaults to an empty section.
 */
data class PushClientRequest(
        @c("client_seq_id")
        var client_seq_id: String,
        @c("data")
        val data: PushDataSection = PushDataSection()
) : BasePushMessage(4)
