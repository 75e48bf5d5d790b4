package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * pointValue holds group ids as Long values and may be null.
 */
data class AbtV2PointExpMapItem @JvmOverloads constructor(
    @c("point_id")
    val pointName: String,
    @c("group_ids")
    val pointValue: List<Long>?
)
