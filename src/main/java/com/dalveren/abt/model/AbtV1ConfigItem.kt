/*
 * One config entry whose name and value Gson reads from JSON; either may be null.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV1ConfigItem(
    @SerializedName("name")
    val configName: String?,
    @SerializedName("value")
    val configValue: String?
)
