/*
 * Runs a check-in request for CheckInViewModel and turns the result into UI state: a loading flag
 * around the request, a tip paired with a success flag for taskResult, and a settled promise.
 * Success picks a selfie or plain check-in tip and emits an event to React Native, while failure
 * picks a debounce tip or a network-error tip. selfieScheduling is cleared after every attempt,
 * and the reporter is told of request start, request end and finish, in that order.
 */
package com.dalveren.foody.driver.user

import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import app.prefs.Result2
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import driver.checkin.BizExceptionChecker
import kotlinx.coroutines.withContext
import user.DebounceUtils

suspend fun CheckInViewModel.checkInAndNotify(onDone: (isSuccess: Boolean) -> Unit) {
    loading.value = true
    val result = withContext(HandlerDispatchers.immediateDispatcher) {
        CheckInActionLogReporter.instance.onCheckInReqStart()
        val result = UserManager.updateCheckInStatus2(true)
        CheckInActionLogReporter.instance.onCheckInReqEnd()
        return@withContext result
    }

    val showTask: Boolean
    val tip: String
    val isSuccess = result is Result2.Success
    if (isSuccess) {
        val reactService = SpearServiceLoader.getService(IReactService::class.java)
        reactService?.emitEventToRN("sppAccountLinkEvent", 0)
        tip = if (selfieScheduling) {
            AppContextHolder.requireContext().getString(R.string.selfie_success_tip)
        } else {
            AppContextHolder.requireContext().getString(R.string.check_in_success)
        }
        showTask = true
    } else {
        // Business errors still get a tip, but showTask is false, so taskResult is not updated for
        // them.
        showTask = !BizExceptionChecker.isBizError((result as Result2.Error))
        tip = if (DebounceUtils.isDebounceException(result)) {
            AppContextHolder.requireContext().getString(R.string.chat_quickly_reply_item_3)
        } else {
            AppContextHolder.requireContext().getString(R.string.network_error)
        }
    }

    selfieScheduling = false

    val data = tip to isSuccess
    LogManager.logDebug("CheckInViewModel") {
        "notifyAllTaskFinishAndCheckIn() >>> $data"
    }

    resolvePromise(isSuccess)

    loading.value = false
    if (showTask) {
        taskResult.value = data
    }
    onDone.invoke(isSuccess)
    CheckInActionLogReporter.instance.onCheckInFinish()
}
