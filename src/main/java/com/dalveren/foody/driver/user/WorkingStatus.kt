package com.dalveren.foody.driver.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Outcomes of fetching the driver's current working status.
 */
sealed class WorkingStatus {
    data class GetCurrentStatusSuccess(val data: WorkingStatusData) : WorkingStatus()
    data class GetCurrentStatusError(val error: Exception, val isFromProfile: Boolean) : WorkingStatus()
}

/**
 * Publishes the latest working-status event; events may come from any thread.
 */
class WorkingStatusManager {
    private val mutableStatus = MutableLiveData<WorkingStatus>()
    val status: LiveData<WorkingStatus> = mutableStatus

    fun onWorkingStatusEvent(event: WorkingStatus) {
        mutableStatus.postValue(event)
    }
}

val workingStatusManager = WorkingStatusManager()
