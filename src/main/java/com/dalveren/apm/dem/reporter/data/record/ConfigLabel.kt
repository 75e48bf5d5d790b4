package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName as c

/**
 * Holds only appVersion, which defaults to an empty string.
 */
class ConfigLabel {

    @c("app_version")
    var appVersion: String = ""

}
