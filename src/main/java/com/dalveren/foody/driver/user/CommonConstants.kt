package com.dalveren.foody.driver.user

/**
 * Service-type and tier values that the profile's working-status handling compares against.
 */
object CommonConstants {
    /** Entry of UserProfile.driverServiceTypeList for a batch-delivery driver. */
    const val DRIVER_SERVICE_TYPE_BATCH_DELIVERY = 3

    /** Tier a batch-delivery driver holds while carrying no in-batch orders. */
    const val BATCH_DELIVERY_TIER = -1L
}

/** Entry of UserProfile.driverServiceTypeList for a driver outside the tier system. */
const val non_tiered_driver = 4
