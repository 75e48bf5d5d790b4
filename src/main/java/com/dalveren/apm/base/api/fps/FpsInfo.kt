/*
 * Holds one frame-rate record that Gson serializes under task name "fps". It carries the previous
 * and current page names, a state string, the dropped-frame count, the dropped and total frame
 * cost in nanoseconds, and a nine-slot blockRange array that starts at all zeros.
 */
package com.dalveren.apm.base.api.fps

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

data class FpsInfo(
    @SerializedName("lastPage")
    val lastPage: String? = null,
    @SerializedName("currentPage")
    val currentPage: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("dropCount")
    var dropCount: Long = 0,
    @SerializedName("dropCostNs")
    var dropCostNs: Long = 0,
    @SerializedName("frameCostNs")
    var frameCostNs: Long = 0,
    @SerializedName("blockRange")
    var blockRange: LongArray = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
) : BaseInfo("fps")
