/*
 * Holds a Gson-parsed token reply; maxAge stays -1 when the JSON omits max_age.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class AuthResponse {
    @SerializedName("access_token")
    var accessToken: String = ""

    @SerializedName("max_age")
    var maxAge: Long = -1L
}
