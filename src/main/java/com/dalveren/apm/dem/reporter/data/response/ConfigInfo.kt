package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName as c

internal class ConfigInfo {
    @c("tag")
    var tag: String = ""

    @c("vip_user")
    var vipUser: Boolean = false

    /**
     * Each of the three switch_config fields wraps one inner value under a nested switch_config
     * key.
     */
    @c("switch_config")
    var switchConfig: SwitchConfig = SwitchConfig()

    @c("switch_config_checksum")
    var switchConfigCheckSum: SwitchConfigCheckSum = SwitchConfigCheckSum()

    @c("switch_config_extra")
    var switchConfigExtra: SwitchConfigExtra = SwitchConfigExtra()
}
