/*
 * Sync request payload: nullable seq_id and channel default to null, while body defaults to an
 * empty SyncRequestBody.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

data class SyncRequestData(
    @SerializedName("seq_id")
    var seq_id: String? = null,
    @SerializedName("channel")
    var channel: Int? = null,
    @SerializedName("body")
    val body: SyncRequestBody = SyncRequestBody()
    )
