package com.dalveren.foody.driver.user

/**
 * The driver's current working status: outside the tier system, or tiered with all tier statuses.
 */
sealed class WorkingStatusData {
    object NonTieredDriver : WorkingStatusData()

    data class TieredDriver(
        val tierStatusAll: List<Any>,
        val isInBatchTypeDeliveryDriver: Boolean
    ) : WorkingStatusData() {
        companion object {
            fun create(tierStatusAll: List<Any>, isInBatchTypeDeliveryDriver: Boolean) =
                TieredDriver(tierStatusAll, isInBatchTypeDeliveryDriver)
        }
    }
}
