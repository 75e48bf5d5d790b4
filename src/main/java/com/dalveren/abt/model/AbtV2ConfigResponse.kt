/*
 * Top-level V2 payload that pairs a nullable list of dimension items with nullable error, error
 * message and debug strings from the same JSON object.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2ConfigResponse @JvmOverloads constructor(
    @SerializedName("data")
    val data: ArrayList<AbtV2ConfigDimensionItem>?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("error_msg")
    val errMsg: String?,
    @SerializedName("debug")
    val debug: String?
)
