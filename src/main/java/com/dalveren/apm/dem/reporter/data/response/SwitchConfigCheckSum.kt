/*
 * Checksum string under a nested switch_config key; it stays empty when absent.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class SwitchConfigCheckSum {
    @SerializedName("switch_config")
    var mdapAndroidConfigCheckSum: String = ""
}
