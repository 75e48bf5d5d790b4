package com.dalveren.foody.driver.user

/**
 * Only refreshes status through UserManager; suspends until refreshStatus returns.
 */
private suspend fun showVehicleBrokenTipsDialog3() {
    UserManager.getUserStatus(false)
}
