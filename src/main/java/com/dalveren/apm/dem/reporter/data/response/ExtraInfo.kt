package com.dalveren.apm.dem.reporter.data.response

import o9.c

internal class ExtraInfo {
    /**
     * Reads as not sampled unless is_sampled is true.
     */
    @c("is_sampled")
    var isSampled: Boolean = false
}
