package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName as c

class BatchJsonSuccessResponse {
    @c("errors")
    var errors: Boolean = false

    /**
     * Typed Any, so items can hold any JSON shape; it is an empty string until set.
     */
    @c("items")
    var items: Any = ""
}
