/*
 * Exposes the local stores as Result2 values, wrapping each read or write in Success.
 * DriverStatusStore holds check-in, driver profile JSON and auto-accept state. UserProfileStore
 * and AreaStore hold the user profile and its areas, which getUserProfileRsp joins by id. The
 * UserProfileRspSpStore is only created on the first call to getUserProfileRspStore.
 */
package com.dalveren.foody.driver.user.model.data.source.local

import driver.user.area.AreaStore
import driver.checkin.UpdateWorkingStatusRequest
import com.dalveren.foody.driver.user.TierSpStore
import com.dalveren.foody.driver.user.UserProfileRspSpStore
import com.dalveren.foody.driver.user.model.Area
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import app.model2.DriverProfile
import app.prefs.Result2
import app.util.LazyFactory

class LocalUserDataSource(
    val driverStatusStore: DriverStatusStore,
    val driverProfileStore: UserProfileStore,
    val areaStore: AreaStore,
) {

    private val userProfileRspStore: Lazy<UserProfileRspSpStore> =
        LazyFactory.create { UserProfileRspSpStore() }

    private val tierStore: Lazy<TierSpStore> = LazyFactory.create { TierSpStore() }

    fun getAutoAcceptStatus(): Result2<AutoAcceptStatus> {
        return Result2.Success(driverStatusStore.getAutoAcceptStatus())
    }

    suspend fun getUserProfileRsp(): Result2<UserProfileResponse> {
        val profile = driverProfileStore.getUserProfile()
        var area: Area? = null
        val areas = areaStore.getAreas()
        if (areas != null) {
            for (item in areas) {
                // A blank area_id never matches, so area stays null; the first area with an equal
                // id wins.
                if (profile.area_id.isNotBlank() && profile.area_id == item.id) {
                    area = item
                    break
                }
            }
        }
        val response = UserProfileResponse(profile, area)
        return Result2.Success(response)
    }

    fun getUserProfileRspStore(): UserProfileRspSpStore {
        return userProfileRspStore.value
    }

    fun getDriverStatus(): Result2<DriverProfile> {
        return Result2.Success(driverStatusStore.getDriverStatus())
    }

    fun setAutoAccept(autoAccept: AutoAcceptStatus): Result2<Boolean> {
        driverStatusStore.setAutoAccept(autoAccept)
        return Result2.Success(true)
    }

    fun setAutoAcceptFromRequest(request: UpdateWorkingStatusRequest): Result2<Boolean> {
        // The returned value echoes isCheckIn, even when updateCheckInStatus skips the write
        // because no profile JSON is stored.
        val checkIn = request.isCheckIn
        // Check-in status: 2 when checked in, 1 otherwise
        driverStatusStore.updateCheckInStatus(
            if (checkIn) {
                2
            } else {
                1
            }
        )
        return Result2.Success(checkIn)
    }

    fun clearDriverStatus() {
        // Saving an empty DriverProfile also writes its workStatus as the check-in value and
        // refreshes the check-in timestamp.
        driverStatusStore.saveDriverStatus(DriverProfile())
    }

    suspend fun saveUserProfileRsp(response: UserProfileResponse) {
        driverProfileStore.saveUserProfile(response.profile)
        // The profile is always saved; the area is saved only when present.
        val area = response.area ?: return
        areaStore.saveArea(area)
    }

    fun saveDriverStatus(status: DriverProfile) {
        return driverStatusStore.saveDriverStatus(status)
    }
}
