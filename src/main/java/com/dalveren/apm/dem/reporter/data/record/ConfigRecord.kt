/*
 * Holds configuration and identity fields, each mapped by SerializedName to a snake_case key for
 * Gson. Every field starts with a non-null default, so unset values serialize as empty strings,
 * empty arrays or a default ConfigLabel.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName

class ConfigRecord {

    @SerializedName("os_name")
    var osName: String = ""

    @SerializedName("os_version")
    var osVersion: String = ""

    @SerializedName("sdk_name")
    var sdkName: String = ""

    @SerializedName("sdk_version")
    var sdkVersion: String = ""

    @SerializedName("user_id")
    var userId: String = ""

    @SerializedName("device_id")
    var deviceId: String = ""

    @SerializedName("sdk_spec_checksum")
    var sdkSpecCheckSum: String = ""

    @SerializedName("switch_config_labels")
    var switchConfigLabels: ConfigLabel = ConfigLabel()

    /**
     * Array fields default to empty arrays instead of null, so Gson writes them out as [] rather
     * than dropping them.
     */
    @SerializedName("switch_config_keys")
    var switchConfigKeys: Array<ConfigKey> = arrayOf()

    @SerializedName("tags")
    var tags: Array<String> = arrayOf()

    @SerializedName("view")
    var view: String = ""

    @SerializedName("algorithm_version")
    var algorithmVersion: String = ""

    @SerializedName("app_log_key_version")
    var appLogKeyVersion: String = ""
}
