package com.dalveren.apm.dem.reporter.data.response

import o9.c

internal class SwitchConfigCheckSum {
    /**
     * Same inner switch_config key as SwitchConfig; empty string when absent.
     */
    @c("switch_config")
    var mdapAndroidConfigCheckSum: String = ""
}
