package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName as c

/**
 * read_items can be null, not only empty.
 */
data class PushReadData(
        @c("read_items")
        val read_items: List<PushItem>? = null
)
