/*
 * Swaps in a new push token in the stored login conditions, keeping the tobTokenLogin flag
 * unchanged.
 */
package com.dalveren.foody.driver.login.business

internal fun updatePushTokenInConditions(pushToken: String) {
    val oldDeviceConditions = LoginServiceHelper.loginConditions.value
    // With no stored conditions yet, nothing is written.
    oldDeviceConditions ?: return
    val deviceConditions = LoginServiceHelper.DeviceConditions(pushToken, oldDeviceConditions.tobTokenLogin)
    LoginServiceHelper.loginConditions.value = deviceConditions
}
