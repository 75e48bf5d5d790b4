package com.dalveren.foody.driver.user

import androidx.core.content.edit
import app.prefs.SharedPrefsProvider
import com.google.gson.Gson

/**
 * Keeps the driver's last known working status in shared preferences.
 */
object WorkingStatusCache {
    private const val PREFS_NAME = "working_status"
    private const val KEY_LOCAL_WORKING_STATUS = "local_working_status"

    data class LocalWorkingStatus(
        val tierId: Long,
        val incentiveId: Long,
        val macaSystem: Int,
        val driverSystem: Int,
        val deliveryType: Int,
        val nonLimitedTypeRestrictedZones: List<DriverArea>,
        val portalName: String,
        val employmentStatus: Int?,
        val employmentStatusRemarkType: Int
    )

    fun persistWorkingStatus(status: LocalWorkingStatus) {
        SharedPrefsProvider.getPrefs(PREFS_NAME).edit {
            putString(KEY_LOCAL_WORKING_STATUS, Gson().toJson(status))
        }
    }
}
