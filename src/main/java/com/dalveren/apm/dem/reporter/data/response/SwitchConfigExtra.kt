/*
 * Extra info under a nested switch_config key; it defaults to an ExtraInfo that is not sampled.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class SwitchConfigExtra {
    @SerializedName("switch_config")
    var mdapAndroidConfigExtra: ExtraInfo = ExtraInfo()
}
