package com.dalveren.abt.model

import o9.c

/**
 * configs holds the bff_meta string; the config list itself sits under data.
 */
data class AbtV1Response(
    @c("bff_meta")
    val configs: String?,
    @c("data")
    val data: AbtV1ConfigData?,
)
