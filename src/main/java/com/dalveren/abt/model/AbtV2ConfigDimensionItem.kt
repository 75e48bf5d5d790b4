/*
 * Describes one dimension value at a numeric version, holding point-to-group-id mappings and the
 * experiments with their group and parameter. Gson fills both lists from JSON, and either may be
 * null when its key is absent.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2ConfigDimensionItem @JvmOverloads constructor(
    @SerializedName("dimension")
    val dimensionName: String,
    @SerializedName("dimension_value")
    val dimensionValue: String,
    @SerializedName("version")
    val version: Long,
    @SerializedName("point_infos")
    val pointInfos: ArrayList<AbtV2PointExpMapItem>?,
    @SerializedName("experiments")
    val experiments: ArrayList<AbtV2ExpItem>?
)
