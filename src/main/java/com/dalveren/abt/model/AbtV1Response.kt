/*
 * Top-level V1 payload: the bff_meta string lands in configs, and data holds the config list.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV1Response(
    @SerializedName("bff_meta")
    val configs: String?,
    @SerializedName("data")
    val data: AbtV1ConfigData?,
)
