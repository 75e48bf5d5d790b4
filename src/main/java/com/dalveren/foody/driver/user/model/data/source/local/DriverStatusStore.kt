/*
 * Keeps the driver's status in preference-backed fields under "user_profile": the JSON of the last
 * saved DriverProfile, a check-in status int with its last write time, and an auto-accept int.
 * Reading the profile replaces its workStatus with the cached check-in value. That value falls
 * back to 1 once more than a day has passed since it was last written. saveDriverStatus and
 * updateCheckInStatus write the check-in value and refresh its timestamp. loadLastUserProfile
 * reads the first profile row from the current user database.
 */
package com.dalveren.foody.driver.user.model.data.source.local

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.user.model.UserProfile
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus.DISABLED
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus.OFF
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus.ON
import com.dalveren.apm.base.gson.toJson
import app.log3.LogManager
import app.model2.DriverProfile
import storage.pref.IntPrefDelegate
import storage.pref.LongPrefDelegate
import storage.pref.StringPrefDelegate

class DriverStatusStore {

    /**
     * Check-in status, 1 until written and reset to 1 whenever it has expired.
     */
    private var mCheckInSp by IntPrefDelegate("user_profile", "K_USER_CHECK_IN_STATUS_INT", 1)
    /**
     * Time in milliseconds of the last check-in write; the default 0 makes the first read count as
     * expired, since now minus 0 is far above one day.
     */
    private var mLastCheckInUpdate by LongPrefDelegate("user_profile", "K_CHECK_IN_STATUS_LAST_UPDATE", 0L)
    /**
     * JSON of the last saved DriverProfile; empty or blank means nothing is saved.
     */
    private var mUserStatus by StringPrefDelegate("user_profile", "K_USER_STATUS", "")
    /**
     * Holds the enum's status int, not the enum itself.
     */
    private var mAutoAcceptSchedule by IntPrefDelegate(
        "user_profile", "K_AUTO_ACCEPT_SCHEDULE", OFF.status
    )

    fun setAutoAccept(autoAccept: AutoAcceptStatus) {
        this.mAutoAcceptSchedule = autoAccept.status
    }

    fun getAutoAcceptStatus(): AutoAcceptStatus {
        val mAutoAcceptSchedule = this.mAutoAcceptSchedule
        // Any stored int that matches none of the three statuses is read as OFF.
        return when {
            mAutoAcceptSchedule == ON.status -> {
                ON
            }
            mAutoAcceptSchedule == OFF.status -> {
                OFF
            }
            mAutoAcceptSchedule == DISABLED.status -> {
                DISABLED
            }
            else -> {
                OFF
            }
        }
    }

    fun getDriverStatus(): DriverProfile {
        val json = this.mUserStatus
        // A blank or unparsable string yields a fresh DriverProfile.
        if (!json.isNullOrEmpty() && json.isNotBlank()) {
            val tempprof = Gsons.getDefaultGson().safelyFromJsonString(json, DriverProfile::class.java)
                ?: return DriverProfile()
            // The workStatus inside the JSON is ignored in favour of the separate check-in value,
            // so one-day expiry applies here too.
            val workStatus = getCachedCheckInStatus()
            tempprof.workStatus = workStatus
            return tempprof
        }

        val loadProfile = DriverProfile()

        return loadProfile
    }

    fun saveDriverStatus(driverStatus: DriverProfile) {
        this.mUserStatus = driverStatus.toJson()
        saveCheckInStatus(driverStatus.workStatus)
    }

    fun updateCheckInStatus(workStatus: Int) {
        val json = this.mUserStatus
        // With no stored profile JSON, nothing is written, not even the check-in value or its
        // timestamp.
        if (!json.isNullOrEmpty() && json.isNotBlank()) {
            val tempprof = Gsons.getDefaultGson().safelyFromJsonString(json, DriverProfile::class.java) ?: return
            tempprof.workStatus = workStatus
            saveCheckInStatus(workStatus)
            val s1 = tempprof.toJson()
            this.mUserStatus = s1
        }
    }

    private fun saveCheckInStatus(status: Int) {
        this.mCheckInSp = status
        this.mLastCheckInUpdate = System.currentTimeMillis()
    }

    private fun getCachedCheckInStatus(): Int {
        if (isCheckInStatusExpired()) {
            LogManager.logDebug(TAG, { "Cached check-in status expired" })
            // The timestamp is left unchanged, so the value stays expired and returns 1 until the
            // next save.
            this.mCheckInSp = 1
            return 1
        }

        return mCheckInSp
    }

    // The cached check-in status is valid for one day (86,400,000 ms)
    private fun isCheckInStatusExpired() = System.currentTimeMillis() - mLastCheckInUpdate > 86400000L

    /**
     * Returns a default UserProfile when no user database is open or it has no rows.
     */
    suspend fun loadLastUserProfile(): UserProfile {
        return DB.currentUserDB?.getProfileDao()?.getAllProfiles()?.firstOrNull() ?: UserProfile()
    }

    companion object {
        private const val TAG = "DriverStatusSpDelegate"
    }
}
