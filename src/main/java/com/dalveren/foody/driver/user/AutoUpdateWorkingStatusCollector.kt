/*
 * Republishes the cached driver status, after calling markNetwork on it, as a success in
 * UserManager's driver-status holder on the main dispatcher.
 */
package com.dalveren.foody.driver.user

import kotlinx.coroutines.withContext

import app.concurrent.HandlerDispatchers

import app.prefs.Result2

class AutoUpdateWorkingStatusCollector(
) {
    val userManager = UserManager
    suspend operator fun invoke(isOnline: Result2.Success<Boolean>) {
        withContext(HandlerDispatchers.getMainDispatcher()) {
            val liveData = userManager.mutableDriverStatus
            val cached = userManager.userRepo.getCachedDriverStatus()
            // The cached object is marked before it is wrapped and assigned.
            cached.markNetwork()
            liveData.value = Result2.Success(cached)
        }
    }
}
