/*
 * Holds server IPs, supported domains and timing limits; only the query interval and last update
 * time are reassignable.
 */
package com.dalveren.httpdns.entity

import androidx.annotation.Keep

@Keep
data class ServerConfigResponse(
    val server_ips: ArrayList<String>?,
    val degrade_period_second: Long,
    val support_domains: ArrayList<String>?,
    val freq_limit: Int,
    var config_query_interval_second: Long,
    var last_update_time: Long
)
