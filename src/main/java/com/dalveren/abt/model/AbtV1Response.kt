package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * configs holds the bff_meta string; the config list itself sits under data.
 */
data class AbtV1Response(
    @c("bff_meta")
    val configs: String?,
    @c("data")
    val data: AbtV1ConfigData?,
)
