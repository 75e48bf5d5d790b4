/*
 * Sampling flag for a switch config; it stays false when is_sampled is absent.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class ExtraInfo {
    @SerializedName("is_sampled")
    var isSampled: Boolean = false
}
