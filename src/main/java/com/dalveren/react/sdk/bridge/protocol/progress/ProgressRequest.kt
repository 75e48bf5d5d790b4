package com.dalveren.react.sdk.bridge.protocol.progress

import com.google.gson.annotations.SerializedName as c

/**
 * text is nullable, so readers of this request must handle a missing value.
 */
public data class ProgressRequest(
    @c("text")
    val text: String?
)
