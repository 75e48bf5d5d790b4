package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName as c

internal class ErrorResponse {
    /**
     * Starts as 0 with an empty message until filled from the response.
     */
    @c("code")
    var code = 0

    @c("message")
    var message = ""
}
