package com.dalveren.abt.model

import o9.c

/**
 * Either field may be null, so callers must check before use.
 */
data class AbtV1ConfigData(
    @c("layer_configs")
    val configs: List<AbtV1ConfigItem>?,
    @c("signature")
    val signature: String?
)
