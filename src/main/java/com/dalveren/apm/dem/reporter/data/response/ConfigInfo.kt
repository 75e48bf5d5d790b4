/*
 * One config entry from the configuration reply, parsed by Gson. The nested switch objects default
 * to empty instances, so a missing key yields defaults rather than null.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class ConfigInfo {
    @SerializedName("tag")
    var tag: String = ""

    @SerializedName("vip_user")
    var vipUser: Boolean = false

    @SerializedName("switch_config")
    var switchConfig: SwitchConfig = SwitchConfig()

    @SerializedName("switch_config_checksum")
    var switchConfigCheckSum: SwitchConfigCheckSum = SwitchConfigCheckSum()

    @SerializedName("switch_config_extra")
    var switchConfigExtra: SwitchConfigExtra = SwitchConfigExtra()
}
