/*
 * Holds one custom span (begin time, end time and message), serialized by Gson under snake_case
 * names.
 */
package com.dalveren.apm.activity.monitor.meta

import com.google.gson.annotations.SerializedName

class CustomizedInfo {
    @SerializedName("customized_begin")
    var customizedBegin = 0L

    @SerializedName("customized_end")
    var customizedEnd = 0L

    @SerializedName("customized_msg")
    var customizedMsg = ""
}
