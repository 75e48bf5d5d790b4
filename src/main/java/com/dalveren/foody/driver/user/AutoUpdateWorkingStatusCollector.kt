package com.dalveren.foody.driver.user

import app.prefs.Result2

class AutoUpdateWorkingStatusCollector(
) {
    val userManager = UserManager
    suspend operator fun invoke(isOnline: Result2.Success<Boolean>) {
        // Runs on the main thread because setting a LiveData value directly is only allowed there.
        UserManager.switchToMainThreadStatic(userManager) {
            val liveData = userManager.getMutableDriverStatus()
            val cached = userManager.getUserRepo().getCachedDriverStatus()
            cached.markNetwork()
            liveData.value = Result2.Success(cached)
        }
    }
}
