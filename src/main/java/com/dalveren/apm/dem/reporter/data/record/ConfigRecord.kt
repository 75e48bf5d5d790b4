package com.dalveren.apm.dem.reporter.data.record

import com.google.gson.annotations.SerializedName as c

/**
 * Every field starts non-null with empty strings, empty arrays or an empty ConfigLabel, so an
 * unfilled record needs no null checks.
 */
class ConfigRecord {

    @c("os_name")
    var osName: String = ""

    @c("os_version")
    var osVersion: String = ""

    @c("sdk_name")
    var sdkName: String = ""

    @c("sdk_version")
    var sdkVersion: String = ""

    @c("user_id")
    var userId: String = ""

    @c("device_id")
    var deviceId: String = ""

    @c("sdk_spec_checksum")
    var sdkSpecCheckSum: String = ""

    @c("switch_config_labels")
    var switchConfigLabels: ConfigLabel = ConfigLabel()

    @c("switch_config_keys")
    var switchConfigKeys: Array<ConfigKey> = arrayOf()

    @c("tags")
    var tags: Array<String> = arrayOf()

    @c("view")
    var view: String = ""

    @c("algorithm_version")
    var algorithmVersion: String = ""

    @c("app_log_key_version")
    var appLogKeyVersion: String = ""
}
