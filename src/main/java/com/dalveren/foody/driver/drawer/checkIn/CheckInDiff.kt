/*
 * Forwards driver check-in and check-out requests to RNEventEmitter and reports back through
 * callbacks. updateCheckInState records a check-in state by rewriting the cached driver status and
 * publishing it through UserManager.mutableDriverStatus.
 */
package com.dalveren.foody.driver.drawer.checkIn

import androidx.annotation.AnyThread
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.foody.driver.user.CheckInViewModel
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.UserViewModel
import com.dalveren.foody.driver.user.checkinpretask.base.AbstractCheckInPreTask
import app.prefs.Result2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

object CheckInDiff {

    fun getPreTasks(activity: MainActivity): List<AbstractCheckInPreTask> = emptyList()

    @AnyThread
    fun CheckInViewModel.doCheckIn(onDone: (allow: Boolean) -> Unit) {
        // Runs in viewModelScope, so clearing the view model can cancel the coroutine before it
        // emits or calls onDone; once it runs, onDone always receives true.
        viewModelScope.launch {
            RNEventEmitter.emitRequestCheckIn()
            onDone(true)
        }
    }

    fun UserViewModel.checkOut(onDone: () -> Unit) {
        RNEventEmitter.emitRequestCheckOut()
        onDone()
    }

    suspend fun waitForCheckIn(): Unit {}

    fun updateCheckInState(checkedIn: Boolean) {
        // Work status code: 2 when checked in, 1 otherwise
        val newStatus = if (checkedIn) {
            2
        } else {
            1
        }
        // The cached status is changed in place and saved first, so the re-read on the next line
        // already carries the new workStatus; for example, checkedIn = true stores 2.
        UserManager.userRepo.setDriverStatus(UserManager.userRepo.getCachedDriverStatus().apply { workStatus = newStatus })
        UserManager.mutableDriverStatus.postValue(Result2.Success(UserManager.userRepo.getCachedDriverStatus().markNetwork()))
    }

}
