package com.dalveren.apm.base.api.fps

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName as c

/**
 * blockRange defaults to nine zero slots; data-class equals and hashCode compare this array by
 * reference, not by contents.
 */
data class FpsInfo(
    @c("lastPage")
    val lastPage: String? = null,
    @c("currentPage")
    val currentPage: String? = null,
    @c("state")
    val state: String? = null,
    @c("dropCount")
    var dropCount: Long = 0,
    @c("dropCostNs")
    var dropCostNs: Long = 0,
    @c("frameCostNs")
    var frameCostNs: Long = 0,
    @c("blockRange")
    var blockRange: LongArray = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
) : BaseInfo("fps")
