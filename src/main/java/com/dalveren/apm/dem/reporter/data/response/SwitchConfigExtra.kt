package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName as c

internal class SwitchConfigExtra {
    /**
     * Non-null default, so isSampled reads false when the key is absent.
     */
    @c("switch_config")
    var mdapAndroidConfigExtra: ExtraInfo = ExtraInfo()
}
