package com.dalveren.foody.driver.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log3.LogManager
import app.model2.DriverProfile
import app.prefs.Result2
import app.prefs.Result2.Errors
import app.prefs.Result2.Success
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.ui.menu.DrawerMenuStatus
import com.dalveren.foody.driver.user.model.UserProfileResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * User profile related logic handler
 */
object UserManager : CmBaseManager() {
    private const val TAG = "UserManager"

    private var lastGetUserStatusTimestamp: Long = 0
    private val ttl = TimeUnit.MINUTES.toMillis(5)

    val mutableDriverStatus: MutableLiveData<Result2<DriverProfile>> = MutableLiveData()
    val driverStatus: LiveData<Result2<DriverProfile>> = mutableDriverStatus

    private val profileState = MutableLiveData<Result2<DriverProfile>>()
    private val areaState = MutableLiveData<Result2<DriverArea?>>()
    private val tierStatusState = MutableLiveData<Result2<WorkingStatusData>>()
    private val workingStatusState = MutableLiveData<Result2<WorkingStatusCache.LocalWorkingStatus>>()

    private val suspendDialogState: MutableLiveData<Result2<SuspendedDialogInfo?>> = MutableLiveData()
    val suspendedDialogInfo: LiveData<Result2<SuspendedDialogInfo?>> = suspendDialogState

    private var hideSuspendedAccountDialog = false

    fun init() {
        // Whenever the drawer state is no longer suspended, the suspension dialog is hidden.
        addSourceAndObserve(DrawerMenuStatus.state) {
            if (!DrawerMenuStatus.isSuspended()) {
                hideSuspendAccountDialog()
            }
        }
    }

    private fun hideSuspendAccountDialog() {
        // Hides at most once per shown dialog. The flag is cleared only when a new suspension
        // dialog is posted.
        if (!hideSuspendedAccountDialog) {
            // A Success holding null means the dialog should be hidden.
            suspendDialogState.value =
                Success<SuspendedDialogInfo?>(null)
            hideSuspendedAccountDialog = true
            LogManager.logInfo(SuspendedDialog.TAG) { "hide suspend account dialog." }
        }
    }

    suspend fun handleTieringDependsProfileResult(profileRsp: Result2<UserProfileResponse>) {
        when (profileRsp) {
            is Success -> postTierInfoByProfileRsp(profileRsp)
            is Errors -> {
                val error = profileRsp.err
                LogManager.logFatal(TAG) { "handleTieringDependsProfileResult() >>> fail to $error" }
                // A profile error is pushed to both tier and working-status states on the main
                // thread.
                switchToMainThread {
                    tierStatusState.value = Errors(error)
                    workingStatusState.value = Errors(error)
                }
            }
        }
    }

    private fun postTierInfoByProfileRsp(profileRsp: Success<UserProfileResponse>) {
        switchToBackgroundThread {
            LogManager.logTrace(TAG) {
                "postTierInfoByProfileRsp() >>> $profileRsp"
            }
            try {
                // A batch-delivery driver counts as batch type only while holding no in-batch
                // delivery orders.
                val isInBacthTypeDeliveryDriver =
                    if (profileRsp.data.profile.driverServiceTypeList.contains(CommonConstants.DRIVER_SERVICE_TYPE_BATCH_DELIVERY)) {
                        val orderList = OrderListCache.getAllOrderInfo(
                            forPickup = false,
                            forDelivery = true,
                            inBatch = false
                        )
                        orderList.inBatchCount == 0
                    } else false
                // Batch type overrides the server tier with the fixed batch tier. The incentive id
                // still comes from the profile.
                val tierId = if(isInBacthTypeDeliveryDriver){
                    CommonConstants.BATCH_DELIVERY_TIER
                } else {
                    profileRsp.data.profile.tierStatus.tierId
                }
                val workingStatus = WorkingStatusCache.LocalWorkingStatus(
                    tierId = tierId,
                    incentiveId = profileRsp.data.profile.tierStatus.incentiveId,
                    macaSystem = profileRsp.data.profile.macaSystem,
                    driverSystem = profileRsp.data.profile.driverSystem,
                    deliveryType = profileRsp.data.profile.deliveryType,
                    nonLimitedTypeRestrictedZones = profileRsp.data.profile.nonLimitedTypeRestrictedZones.map { zone ->
                        DriverArea(
                            zone.deliveryType,
                            zone.macaDigitalLocation,
                            zone.autoAcceptStatus
                        )
                    },
                    portalName = profileRsp.data.area?.portalName ?: "",
                    employmentStatus = profileRsp.data.profile.employmentStatus,
                    employmentStatusRemarkType = profileRsp.data.profile.employmentStatusRemarkType
                )
                // The status is persisted before observers are notified.
                WorkingStatusCache.persistWorkingStatus(workingStatus)

                // Non-tiered service type takes precedence over any tier data in the profile.
                val workingStatusData = if (non_tiered_driver in profileRsp.data.profile.driverServiceTypeList)
                    WorkingStatusData.NonTieredDriver
                else WorkingStatusData.TieredDriver.create(profileRsp.data.profile.tierStatusAll, isInBacthTypeDeliveryDriver)
                workingStatusManager.onWorkingStatusEvent(
                    WorkingStatus.GetCurrentStatusSuccess(workingStatusData)
                )
            } catch (error: Exception) {
                LogManager.logFatal(TAG, error){
                    "postTierInfoByProfileRsp() >>> cannot postTierInfoByProfileRsp $profileRsp error $error"
                }
                workingStatusManager.onWorkingStatusEvent(
                    WorkingStatus.GetCurrentStatusError(
                        error,
                        true
                    )
                )
            }
        }
    }

    suspend fun getUserProfileRsp(): Result2<UserProfileResponse> {
        val driverId = LoginRepository.instance.getDriverId()
        val userProfileRsp = UserRepository.instance.getUserProfileV2 { result: Result2<UserProfileResponse> ->
            if (driverId != LoginRepository.instance.getDriverId()) {
                LogManager.logFatal(TAG) {
                    "getUserProfile.onResult() >>> driver.id didn't match, " +
                            "before[$driverId], after[${LoginRepository.instance.getDriverId()}]"
                }
                return@getUserProfileV2
            }

            switchToMainThread {
                // Errors pass through unchanged, and success is split into profile and area.
                profileState.value = when (result) {
                    is Success -> Success(result.data.profile)
                    is Errors -> result
                }
                areaState.value = when (result) {
                    is Success -> Success(result.data.area)
                    is Errors -> result
                }
            }
        }
        return userProfileRsp
    }

    suspend fun getUserStatus(checkOnBoardingStatus: Boolean = false) {
        val driverId = LoginRepository.instance.getDriverId()

        val timestamp = System.currentTimeMillis()
        // Calls within five minutes (300,000 ms) of the last accepted call are dropped. For
        // example, last at 1,000,000 and now 1,200,000 gives 200,000, which is under the TTL, so
        // it returns.
        if (timestamp - lastGetUserStatusTimestamp < ttl) {
            LogManager.logWarning(TAG) {
                "getUserStatus() >>> return due to last region id within ttl"
            }
            return
        }

        // The timestamp is stored before the request runs, so a failed request still blocks
        // retries for the whole TTL.
        lastGetUserStatusTimestamp = timestamp
        UserRepository.instance.getUserStatus(
            onResult@{ result: Result2<DriverProfile> ->
                if (driverId != LoginRepository.instance.getDriverId()) {
                    LogManager.logFatal(TAG) {
                        "getUserStatus.onResult() >>> driver.id didn't match, " +
                                "before[$driverId], after[${LoginRepository.instance.getDriverId()}]"
                    }
                    return@onResult
                }

                DrawerMenuStatus.updateMenuStatus(result)
                LogManager.logWarning(TAG) {
                    "getUserStatus.onResult() >>> success, notify mObservableDriverStatus"
                }
                switchToMainThread {
                    mutableDriverStatus.value = result
                }
            },
            onStatus@{ cached: DriverProfile?, result: DriverProfile? ->
                if (driverId != LoginRepository.instance.getDriverId()) {
                    LogManager.logFatal(TAG) {
                        "getUserStatus.onDriverStatus() >>> driver.id didn't match, " +
                                "before[$driverId], after[${LoginRepository.instance.getDriverId()}]"
                    }
                    return@onStatus
                }

                LogManager.logWarning(TAG) {
                    "getUserStatus.onDriverStatus() >>> cached = [driverId=${cached?.id}, status = ${cached?.employmentStatus} remarkType = ${cached?.employmentStatusRemarkType}] " +
                            "result = [driverId=${result?.id}, status = ${result?.employmentStatus}" +
                            "remarkType = ${result?.employmentStatusRemarkType}] , " +
                            "invoke onDriverStatus()"
                }
                onDriverStatus(cached, result, checkOnBoardingStatus)
            }
        )
    }

    private fun onDriverStatus(cached: DriverProfile?, result: DriverProfile?, checkOnBoardingStatus: Boolean) {
        when (result?.employmentStatus) {
            CommonConstants.EMPLOYMENT_STATUS_ACTIVE -> {
                LogManager.logWarning(TAG) { "onDriverStatus() >>> EMPLOYMENT_STATUS_ACTIVE" }
            }
            CommonConstants.EMPLOYMENT_STATUS_SUSPEND -> {
                // Only show the dialog again when the suspension state changed
                if (cached?.employmentStatus != result.employmentStatus ||
                    cached.employmentStatusRemarkType != result.employmentStatusRemarkType
                ) {
                    LogManager.logWarning(TAG) { "onDriverStatus() >>> need to show account suspended dialog" }
                    // Re-arms the one-shot hide so the new dialog can be hidden again later.
                    hideSuspendedAccountDialog = false
                    // postValue can be called from any thread, unlike the value setter.
                    suspendDialogState.postValue(Success(SuspendedDialogInfo(result.employmentStatusRemarkType)))
                } else {
                    LogManager.logWarning(TAG) { "onDriverStatus() >>> no need to show account suspended dialog" }
                }
            }
            CommonConstants.EMPLOYMENT_STATUS_TERMINATE -> {
                LogManager.logWarning(TAG) { "onDriverStatus() >>> EMPLOYMENT_STATUS_TERMINATE" }
            }
        }
    }

    fun onCheckInError(error: Exception) {
        // Only this error code triggers a status refresh, and the refresh is still subject to the
        // TTL.
        if (error is DriverPortalError && error.code == 1220075) {
            LogManager.logWarning(TAG) {
                "onCheckInError() >>> hit spec err code[1220075] while check-in, try to update driver status"
            }
            // This runs in GlobalScope because this method is not suspending and has no caller
            // scope.
            GlobalScope.launch {
                getUserStatus()
            }
        }
    }

}
