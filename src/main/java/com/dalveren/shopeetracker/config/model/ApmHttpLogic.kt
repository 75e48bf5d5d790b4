package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both sampling rates must always be passed. Only regionIcmpUrls has a default, an empty set.
 */
data class ApmHttpLogic(
    @c("region_icmp_sampling_rate")
    var regionIcmpSamplingRate: Double,
    @c("region_icmp_urls")
    var regionIcmpUrls: Set<String> = setOf(),
    @c("region_http_sampling_rate")
    var regionHttpSamplingRate: Double
)
