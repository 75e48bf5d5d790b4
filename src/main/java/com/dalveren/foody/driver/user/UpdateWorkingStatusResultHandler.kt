/*
 * On the main dispatcher, publishes a failed working-status update as UserManager's driver status
 * and also reports the error through onCheckInError, but only when the request was a check-in.
 */
package com.dalveren.foody.driver.user

import kotlinx.coroutines.withContext

import app.concurrent.HandlerDispatchers

import driver.checkin.UpdateWorkingStatusRequest
import app.prefs.Result2

class UpdateWorkingStatusResultHandler(
    private val request: UpdateWorkingStatusRequest
) {
    val userManager = UserManager
    suspend operator fun invoke(result: Result2.Error) {
        withContext(HandlerDispatchers.getMainDispatcher()) {
            userManager.mutableDriverStatus.value = result
            if (request.isCheckIn) {
                userManager.onCheckInError(result)
            }
        }
    }
}
