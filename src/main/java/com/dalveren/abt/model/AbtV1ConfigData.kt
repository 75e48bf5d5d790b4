package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * Either field may be null, so callers must check before use.
 */
data class AbtV1ConfigData(
    @c("layer_configs")
    val configs: List<AbtV1ConfigItem>?,
    @c("signature")
    val signature: String?
)
