/*
 * Holds the driver's location-monitoring settings, bound by Gson through the snake_case keys in
 * SerializedName. Every property has a default. The strategy default is LocationMonitorService's
 * ORDER_TYPE_STRATEGY value widened to Long.
 */
package com.dalveren.foody.driver.global.config.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.dalveren.foody.driver.location.LocationMonitorService

@Keep
data class LocationConfig(
    @SerializedName("enable")
    val enable: Boolean = true,

    @SerializedName("strategy")
    val strategy: Long = LocationMonitorService.LocationMonitorStrategy.ORDER_TYPE_STRATEGY.value.toLong(),

    @SerializedName("time_strategy")
    val time_strategy: TimeStrategy = TimeStrategy(),

    @SerializedName("order_type_strategy")
    val order_type_strategy: OrderTypeStrategy = OrderTypeStrategy(),

    @SerializedName("report_config")
    val report_config: ReportConfig = ReportConfig(),

    @SerializedName("accuracy")
    val accuracy: Long = 3L,

    @SerializedName("location_valid_duration_sec")
    val validDurationSec: Long = 600,

    @SerializedName("enable_saving_fused_provider")
    val enableSavingFusedProvider: Boolean = false,

    @SerializedName("saving_fused_provider_times")
    val savingFusedProviderTimes: List<Long> = emptyList()
)
