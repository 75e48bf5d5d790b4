/*
 * Gson-serialized client request pairing a client_seq_id with a data section; its base is built
 * with 4.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

data class PushClientRequest(
        @SerializedName("client_seq_id")
        var client_seq_id: String,
        @SerializedName("data")
        val data: PushDataSection = PushDataSection()
) : BasePushMessage(4)
