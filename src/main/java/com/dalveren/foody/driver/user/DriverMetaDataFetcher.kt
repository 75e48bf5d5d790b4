/*
 * Fetches driver status and posts its data to UserManager's extra-info holder; any result that is
 * not a success posts nothing.
 */
package com.dalveren.foody.driver.user

import app.prefs.Result2

class DriverMetaDataFetcher(
) {
    val userManager = UserManager
    suspend operator fun invoke() {
        val driverMetaData = userManager.userRepo.fetchDriverStatus()
        if (driverMetaData is Result2.Success) {
            userManager.extraInfoLiveData.postValue(driverMetaData.data)
        }
    }
}
