/*
 * Links a point id from JSON to its list of numeric group ids, which may be null.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2PointExpMapItem @JvmOverloads constructor(
    @SerializedName("point_id")
    val pointName: String,
    @SerializedName("group_ids")
    val pointValue: List<Long>?
)
