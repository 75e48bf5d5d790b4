package com.dalveren.foody.driver.user

/**
 * A zone where the driver's delivery type is restricted, as kept in the local working status.
 */
data class DriverArea(
    val deliveryType: Int,
    val macaDigitalLocation: String?,
    val autoAcceptStatus: Int
)
