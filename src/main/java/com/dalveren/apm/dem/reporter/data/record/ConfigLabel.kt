/*
 * Gson model holding only an app version string, empty by default.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName

class ConfigLabel {

    @SerializedName("app_version")
    var appVersion: String = ""

}
