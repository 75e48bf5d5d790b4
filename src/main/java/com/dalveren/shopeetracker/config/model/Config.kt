package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so Config() is valid. Batch size and period fall back to 50 and 40.
 * The strategies, apmHttpLogic, both enable flags and fetchRemotePeriod start as null, so readers
 * must handle null.
 */
data class Config(
    @c("global_batch_size")
    var globalBatchSize: Int = 50,
    @c("global_period")
    var globalPeriod: Long = 40,
    @c("apm_strategy")
    var apmStrategy: HttpSendStrategy? = null,
    @c("datapoint_strategy")
    var datapointStrategy: HttpSendStrategy? = null,
    @c("apms_strategy")
    var apmsStrategy: HttpSendStrategy? = null,
    @c("realtime_strategy")
    var realtimeStrategy: HttpSendStrategy? = null,
    @c("ubt_v4_strategy")
    var ubtV4Strategy: HttpSendStrategy? = null,
    @c("apm_http_header_keys")
    var apmHttpHeaderKeys: Set<String> = setOf(),
    @c("apm_http_logic")
    var apmHttpLogic: ApmHttpLogic? = null,
    @c("apm_pinglist_url")
    var apmPinglistUrl: Set<String> = setOf(),
    @c("apm_ping_metrics_enable")
    var apmPingMetricsEnable: Boolean? = null,
    @c("apm_http_metrics_enable")
    var apmHttpMetricsEnable: Boolean? = null,
    @c("apm_whitelist_url")
    var apmWhitelistUrl: Set<String> = setOf(),
    @c("global_fetch_remote_period")
    var fetchRemotePeriod: Int? = null
)
