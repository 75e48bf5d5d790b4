/*
 * Gson-mapped request body carrying an optional text value for progress.
 */
package com.dalveren.react.sdk.bridge.protocol.progress

import com.google.gson.annotations.SerializedName

public data class ProgressRequest(
    @SerializedName("text")
    val text: String?
)
