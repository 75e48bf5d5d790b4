/*
 * Overwrites the login conditions with the given tobTokenLogin flag and GlobalConfig's push token,
 * even when none were stored.
 */
package com.dalveren.foody.driver.login.business

import com.dalveren.foody.driver.global.GlobalConfig

internal fun updateToBTokenLogin(tobTokenLogin: Boolean) {
    LoginServiceHelper.loginConditions.value = LoginServiceHelper.DeviceConditions(GlobalConfig.pushToken, tobTokenLogin)
}
