package com.dalveren.foody.driver.user

import driver.checkin.UpdateWorkingStatusRequest
import app.prefs.Result2

class UpdateWorkingStatusResultHandler(
    private val request: UpdateWorkingStatusRequest
) {
    val userManager = UserManager
    suspend operator fun invoke(result: Result2.Error) {
        // Publishes the error first, then runs check-in error handling only for check-in requests.
        UserManager.switchToMainThreadStatic(userManager) {
            userManager.getMutableDriverStatus().value = result
            if (request.isCheckIn()) {
                UserManager.onCheckInErrorStatic(userManager, result)
            }
        }
    }
}
