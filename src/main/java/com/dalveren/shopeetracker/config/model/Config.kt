/*
 * Carries tracker settings that Gson reads from JSON: a batch size, a period, five nullable send
 * strategies for separate channels, HTTP header keys, HTTP logic, ping and whitelist URL sets,
 * metric switches and a fetch period.
 */
package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson calls it, so a
 * key missing from the JSON keeps its default, such as 50, 40 or an empty set, while nullable
 * fields stay null.
 */
data class Config(
    @SerializedName("global_batch_size")
    var globalBatchSize: Int = 50,
    @SerializedName("global_period")
    var globalPeriod: Long = 40,
    @SerializedName("apm_strategy")
    var apmStrategy: HttpSendStrategy? = null,
    @SerializedName("datapoint_strategy")
    var datapointStrategy: HttpSendStrategy? = null,
    @SerializedName("apms_strategy")
    var apmsStrategy: HttpSendStrategy? = null,
    @SerializedName("realtime_strategy")
    var realtimeStrategy: HttpSendStrategy? = null,
    @SerializedName("ubt_v4_strategy")
    var ubtV4Strategy: HttpSendStrategy? = null,
    @SerializedName("apm_http_header_keys")
    var apmHttpHeaderKeys: Set<String> = setOf(),
    @SerializedName("apm_http_logic")
    var apmHttpLogic: ApmHttpLogic? = null,
    @SerializedName("apm_pinglist_url")
    var apmPinglistUrl: Set<String> = setOf(),
    @SerializedName("apm_ping_metrics_enable")
    var apmPingMetricsEnable: Boolean? = null,
    @SerializedName("apm_http_metrics_enable")
    var apmHttpMetricsEnable: Boolean? = null,
    @SerializedName("apm_whitelist_url")
    var apmWhitelistUrl: Set<String> = setOf(),
    @SerializedName("global_fetch_remote_period")
    var fetchRemotePeriod: Int? = null
)
