/*
 * Carries the list of name/value config items and a signature, which Gson reads from the
 * layer_configs and signature JSON keys.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV1ConfigData(
    @SerializedName("layer_configs")
    val configs: List<AbtV1ConfigItem>?,
    @SerializedName("signature")
    val signature: String?
)
