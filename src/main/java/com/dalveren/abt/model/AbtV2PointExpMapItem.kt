package com.dalveren.abt.model

import o9.c

/**
 * pointValue holds group ids as Long values and may be null.
 */
data class AbtV2PointExpMapItem @JvmOverloads constructor(
    @c("point_id")
    val pointName: String,
    @c("group_ids")
    val pointValue: List<Long>?
)
