/*
 * Holds the drawer menu's visibility level as a process-wide LiveData that starts at SHOW_PARTIAL
 * and is raised to SHOW_ALL by update() from a driver-profile result. update() writes through
 * setStatusValue, which sets the value inside a main dispatcher context, while reset() posts from
 * any thread. Once SHOW_ALL is reached, update() ignores later results until reset() brings it
 * back.
 */
package com.dalveren.foody.driver.ui.menu

import androidx.lifecycle.MutableLiveData
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.model2.DriverProfile
import app.prefs.Result2
import kotlinx.coroutines.withContext

object DrawerMenuStatus {

    val statusLiveData = MutableLiveData(EnumDrawerMenuStatus.SHOW_PARTIAL)

    suspend fun setStatusValue(newStatus: EnumDrawerMenuStatus) {
        // LiveData.value may only be assigned on the main thread, so the write is wrapped in this
        // dispatcher context.
        withContext(HandlerDispatchers.main.immediate) {
            statusLiveData.value = newStatus
        }
    }

    /**
     * Back to the starting SHOW_PARTIAL, from any thread.
     */
    fun reset() {
        statusLiveData.postValue(EnumDrawerMenuStatus.SHOW_PARTIAL)
    }

    fun isShowAll(): Boolean {
        // Reads value directly, so a reset() that was posted but not yet delivered still reads as
        // SHOW_ALL here.
        return statusLiveData.value == EnumDrawerMenuStatus.SHOW_ALL
    }

    suspend fun update(result: Result2<DriverProfile>) {
        LogManager.logDebug("DrawerMenuStatus") { "updateDrawerStatus() >>>> init status = ${statusLiveData.value}" }
        // 已经显示全部就不用继续检查数据了
        if (isShowAll()) return

        when (result) {
            is Result2.Success -> {
                // A successful result whose profile fails isNetwork() leaves the status as it was.
                result.data.takeIf {
                    it.isNetwork()
                }?.let { profile ->
                    // Only a known employment status other than 4 unlocks the full menu
                    if (profile.employmentStatus != null && profile.employmentStatus != 4) {
                        setStatusValue(EnumDrawerMenuStatus.SHOW_ALL)
                        LogManager.logDebug("DrawerMenuStatus") { "updateDrawerStatus() >>> invoke show all result success: status = ${statusLiveData.value}" }
                        LogManager.logDebug("DrawerMenuStatus") { "updateDrawerStatus() >>> result success: status = ${statusLiveData.value}" }
                    } else {
                        // Reached for a null status or for 4, e.g. status 4 keeps the menu
                        // partial.
                        setStatusValue(EnumDrawerMenuStatus.SHOW_PARTIAL)
                        LogManager.logDebug("DrawerMenuStatus") { "updateDrawerStatus() >>> result success: status = ${statusLiveData.value}" }
                    }
                }
            }
            is Result2.Error -> {
                setStatusValue(EnumDrawerMenuStatus.SHOW_PARTIAL)
                LogManager.logDebug("DrawerMenuStatus") { "updateDrawerStatus() >>> result error: status = ${statusLiveData.value}" }
            }
        }
    }
}
