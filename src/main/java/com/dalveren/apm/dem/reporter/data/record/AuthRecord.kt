/*
 * Gson body holding timestamp, app name and sign, which default to zero or empty.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName

class AuthRecord {
    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("app_name")
    var appName: String = ""

    @SerializedName("sign")
    var sign: String = ""
}
