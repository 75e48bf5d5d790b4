/*
 * Describes one reported exception with its stack trace, foreground flag and subtype, which Gson
 * serializes under snake_case keys.
 */
package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

data class ExceptionData(
        @SerializedName("is_foreground")
        val isForeground: Boolean,
        @SerializedName("identifier")
        val identifier: String,
        @SerializedName("stack_trace")
        val stackTrace: String,
        @SerializedName("sub_type")
        val subType: Int

) : PerformanceData() {
    /**
     * Fixed at 11 for every instance, whatever its fields hold.
     */
    override val type: Int
        get() = 11
}
