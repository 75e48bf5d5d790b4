package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * Name and value are both nullable, so an item may lack either.
 */
data class AbtV1ConfigItem(
    @c("name")
    val configName: String?,
    @c("value")
    val configValue: String?
)
