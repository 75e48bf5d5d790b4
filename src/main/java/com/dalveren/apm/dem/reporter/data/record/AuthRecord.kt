package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName as c

/**
 * Timestamp, app name and sign. They stay 0 and "" until assigned.
 */
class AuthRecord {
    @c("timestamp")
    var timestamp: Long = 0

    @c("app_name")
    var appName: String = ""

    @c("sign")
    var sign: String = ""
}
