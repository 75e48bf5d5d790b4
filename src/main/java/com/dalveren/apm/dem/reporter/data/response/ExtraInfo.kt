package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName as c

internal class ExtraInfo {
    /**
     * Reads as not sampled unless is_sampled is true.
     */
    @c("is_sampled")
    var isSampled: Boolean = false
}
