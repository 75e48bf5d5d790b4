package com.dalveren.foody.driver.user.model

import com.google.gson.annotations.SerializedName

/**
 * The driver's tier as the profile response gives it.
 */
data class TierStatus(
    @SerializedName("tier_id") val tierId: Long = 0L,
    @SerializedName("incentive_id") val incentiveId: Long = 0L
)
