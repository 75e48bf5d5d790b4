package com.dalveren.apm.dem.reporter.data.response

import com.dalveren.apm.base.api.config.SpecConfig
import com.google.gson.annotations.SerializedName as c

internal class ConfigResponse {
    @c("configs")
    var configs: Array<ConfigInfo> = emptyArray()

    /**
     * sdkSpec and logConfig stay null when not set; the strings default to empty and the ntp
     * values to 0.
     */
    @c("sdk_spec")
    var sdkSpec: SpecConfig? = null

    @c("sdk_spec_checksum")
    var sdkSpecCheckSum: String = ""

    @c("log_config")
    var logConfig: LogConfig? = null

    @c("ntp_t2")
    var ntpT2: Long = 0L

    @c("ntp_t3")
    var ntpT3: Long = 0L

    @c("public_key")
    var publicKey: String = ""

    @c("key_version")
    var keyVersion: String = ""
}
