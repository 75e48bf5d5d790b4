package com.dalveren.apm.dem.reporter.data.response

import o9.c

internal class ErrorResponse {
    /**
     * Starts as 0 with an empty message until filled from the response.
     */
    @c("code")
    var code = 0

    @c("message")
    var message = ""
}
