/*
 * Wraps a list of read push items under the read_items key.
 */
package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

data class PushReadData(
        @SerializedName("read_items")
        val read_items: List<PushItem>? = null
)
