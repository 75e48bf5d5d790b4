package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName as c

data class ExceptionData(
        @c("is_foreground")
        val isForeground: Boolean,
        @c("identifier")
        val identifier: String,
        @c("stack_trace")
        val stackTrace: String,
        @c("sub_type")
        val subType: Int

) : PerformanceData() {
    /**
     * Every instance reports the same fixed type code, 11.
     */
    override val type: Int
        get() = 11
}
