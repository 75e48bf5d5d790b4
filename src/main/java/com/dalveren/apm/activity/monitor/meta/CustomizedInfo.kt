package com.dalveren.apm.activity.monitor.meta

import com.google.gson.annotations.SerializedName as c

/**
 * Begin and end default to 0, the message to an empty string.
 */
class CustomizedInfo {
    @c("customized_begin")
    var customizedBegin = 0L

    @c("customized_end")
    var customizedEnd = 0L

    @c("customized_msg")
    var customizedMsg = ""
}
