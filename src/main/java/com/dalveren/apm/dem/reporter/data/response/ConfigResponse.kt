/*
 * Top-level configuration reply parsed by Gson. It carries the per-tag configs, the SDK spec and
 * log settings with their checksums, server NTP timestamps, and a public key with its version.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.dalveren.apm.base.api.config.SpecConfig
import com.google.gson.annotations.SerializedName

internal class ConfigResponse {
    @SerializedName("configs")
    var configs: Array<ConfigInfo> = emptyArray()

    @SerializedName("sdk_spec")
    var sdkSpec: SpecConfig? = null

    @SerializedName("sdk_spec_checksum")
    var sdkSpecCheckSum: String = ""

    @SerializedName("log_config")
    var logConfig: LogConfig? = null

    /**
     * ntp_t2 and ntp_t3 both stay 0 when the reply omits them.
     */
    @SerializedName("ntp_t2")
    var ntpT2: Long = 0L

    @SerializedName("ntp_t3")
    var ntpT3: Long = 0L

    @SerializedName("public_key")
    var publicKey: String = ""

    @SerializedName("key_version")
    var keyVersion: String = ""
}
