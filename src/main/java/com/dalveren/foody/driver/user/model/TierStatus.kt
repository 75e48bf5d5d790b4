package com.dalveren.foody.driver.user.model

import com.google.gson.annotations.SerializedName as c

/**
 * The driver's tier as the profile response gives it.
 */
data class TierStatus(
    @c("tier_id") val tierId: Long = 0L,
    @c("incentive_id") val incentiveId: Long = 0L
)
