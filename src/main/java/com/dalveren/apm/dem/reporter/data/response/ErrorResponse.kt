/*
 * Gson target for an error reply; code stays 0 when the JSON omits it.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class ErrorResponse {
    @SerializedName("code")
    var code = 0

    @SerializedName("message")
    var message = ""
}
