/*
 * Gson target for a batch reply; items is typed Any, so Gson fills it with generic maps, lists or
 * primitives.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

class BatchJsonSuccessResponse {
    @SerializedName("errors")
    var errors: Boolean = false

    @SerializedName("items")
    var items: Any = ""
}
