/*
 * Holds two Double rates and one set of URL strings, which Gson fills from the snake_case JSON
 * keys named in each annotation.
 */
package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

data class ApmHttpLogic(
    @SerializedName("region_icmp_sampling_rate")
    var regionIcmpSamplingRate: Double,
    @SerializedName("region_icmp_urls")
    var regionIcmpUrls: Set<String> = setOf(),
    @SerializedName("region_http_sampling_rate")
    var regionHttpSamplingRate: Double
)
