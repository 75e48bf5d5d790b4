package com.dalveren.foody.driver.user

import com.dalveren.foody.driver.user.model.TierStatus

/**
 * The driver's current working status: outside the tier system, or tiered with all tier statuses.
 */
sealed class WorkingStatusData {
    object NonTieredDriver : WorkingStatusData()

    data class TieredDriver(
        val tierStatusAll: List<TierStatus>,
        val isInBatchTypeDeliveryDriver: Boolean
    ) : WorkingStatusData() {
        companion object {
            fun create(tierStatusAll: List<TierStatus>, isInBatchTypeDeliveryDriver: Boolean) =
                TieredDriver(tierStatusAll, isInBatchTypeDeliveryDriver)
        }
    }
}
