package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * Name, value and version are non-null; both lists may be null.
 */
data class AbtV2ConfigDimensionItem @JvmOverloads constructor(
    @c("dimension")
    val dimensionName: String,
    @c("dimension_value")
    val dimensionValue: String,
    @c("version")
    val version: Long,
    @c("point_infos")
    val pointInfos: ArrayList<AbtV2PointExpMapItem>?,
    @c("experiments")
    val experiments: ArrayList<AbtV2ExpItem>?
)
