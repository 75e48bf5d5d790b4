/*
 * UserManager is the app-wide holder of the driver's profile, area, status, selfie, auto-accept
 * and working-status data, each exposed as LiveData and filled through UserRepo. getUserProfileRsp
 * fetches the profile, publishes each response through onUserProfileRsp, and then derives tier and
 * working status on a background thread. getUserStatus publishes driver status and passes the
 * cached and network profiles to onDriverStatus, which posts to showCheckoutDialog. Its forever
 * observer stores a per-user flag in shared prefs and shows or hides the suspended-account dialog,
 * and ShowDialogConditionChecker replays that flag later. Check-in, check-out and auto-accept
 * updates go through per-action debounces, and combinedProfileLiveData joins the profile with
 * extra driver info.
 */
package com.dalveren.foody.driver.user

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.ParseException
import com.dalveren.foody.driver.drawer.checkIn.CheckInDiff
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.user.exception.DebounceException
import com.dalveren.foody.driver.user.model.Area
import com.dalveren.foody.driver.user.model.SelfieInfo
import com.dalveren.foody.driver.user.model.UserProfile
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.user.model.data.UserRepo
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import driver.checkin.UpdateWorkingStatusRequest
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.entity.EntityApplicant
import app.event.ResultLiveData.mapSuccess
import app.log3.LogManager
import app.model2.DriverDetail
import app.model2.DriverProfile
import app.model2.DriverResponse
import app.model2.DriverTierLevel
import app.model2.extraRestrictionText
import app.model2.isExtraRestricted
import app.model2.isRestrictedAt
import app.model2.isRestrictionDisabled
import app.model2.isWorkStatusTwo
import app.ntp.NtpTimeProvider
import app.prefs.Result2
import app.prefs.SharedPrefsProvider
import app.services.SpearServiceLoader
import java.util.TimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.foody.delivery.R
import app.prefs.Result2.Success
import com.dalveren.foody.driver.ui.menu.DrawerMenuStatus
import java.util.concurrent.TimeUnit

/**
 * User profile related logic handler
 */
object UserManager : CmBaseManager() {
    private const val TAG = "UserManager"

    private var lastGetUserStatusTimestamp: Long = 0
    private val ttl = TimeUnit.MINUTES.toMillis(5)

    /**
     * Backing store for driverStatus, driverStatusLiveData and driverStatusData, so a post through
     * any of these names reaches observers of all of them.
     */
    val mutableDriverStatus: MutableLiveData<Result2<DriverProfile>> = MutableLiveData()
    val driverStatus: LiveData<Result2<DriverProfile>> = mutableDriverStatus

    private val profileState = MutableLiveData<Result2<DriverProfile>>()
    private val areaState = MutableLiveData<Result2<DriverArea?>>()
    /**
     * Only written here when the profile fetch fails, and then with the same error that
     * tierLevelState receives.
     */
    private val tierStatusState = MutableLiveData<Result2<WorkingStatusData>>()
    /** The driver's own tier level in the area, which PostTierInfoByProfileRspTask fetches and RN's getTierLevelInfo reads. */
    internal val tierLevelState = MutableLiveData<Result2<DriverTierLevel>>()

    private val suspendDialogState: MutableLiveData<Result2<SuspendedDialogInfo?>> = MutableLiveData()
    val suspendedDialogInfo: LiveData<Result2<SuspendedDialogInfo?>> = suspendDialogState

    fun getTierLevelLiveData(): LiveData<Result2<DriverTierLevel>> = tierLevelState

    private var hideSuspendedAccountDialog = false

    /**
     * The drawer-status hook is registered only here, not in the object's init block, so this must
     * be called for the show-all case to hide the suspended dialog.
     */
    fun init() {
        addSourceAndObserve(DrawerMenuStatus.statusLiveData) {
            if (DrawerMenuStatus.isShowAll()) {
                hideSuspendAccountDialog()
            }
        }
    }

    /**
     * Runs on the caller's coroutine. A success is handed to postTierInfoByProfileRsp, which
     * returns at once and does its work through switchToBackgroundThread. An error is logged and
     * then set synchronously on the main thread.
     */
    suspend fun handleTieringDependsProfileResult(profileRsp: Result2<UserProfileResponse>) {
        when (profileRsp) {
            is Success -> postTierInfoByProfileRsp(profileRsp)
            is Result2.Error -> {
                val error = profileRsp.exception
                LogManager.logFatal(TAG) { "handleTieringDependsProfileResult() >>> fail to $error" }
                // A profile error is pushed to both tier status and tier level states on the main
                // thread.
                switchToMainThread {
                    tierStatusState.value = Result2.Error(error)
                    tierLevelState.value = Result2.Error(error)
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
                // True only when the driver has the batch-delivery service type and the cached
                // delivery-order list reports zero inBatchCount. Example: batch type with
                // inBatchCount 0 gives true, while batch type with inBatchCount 2 gives false.
                val isInBacthTypeDeliveryDriver =
                    if (profileRsp.data.profile.driverServiceTypeList.contains(CommonConstants.DRIVER_SERVICE_TYPE_BATCH_DELIVERY)) {
                        val orderList = OrderListCache.getAllOrderInfo(
                            forPickup = false,
                            forDelivery = true,
                            inBatch = false
                        )
                        orderList.inBatchCount == 0
                    } else false
                // When the batch case applies, the profile's own tierId is replaced by
                // BATCH_DELIVERY_TIER. Only this field changes; incentiveId still comes from the
                // profile.
                val tierId = if(isInBacthTypeDeliveryDriver){
                    CommonConstants.BATCH_DELIVERY_TIER
                } else {
                    profileRsp.data.profile.tierStatus.tierId
                }
                // A snapshot of the profile for the local working-status cache. A missing area
                // stores an empty portal name instead of failing.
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
                // Persisted before the working-status event below is sent, and inside the same try
                // block. A failure here sends the error event instead.
                WorkingStatusCache.persistWorkingStatus(workingStatus)

                // Membership in non_tiered_driver is checked first, so such a driver never reaches
                // TieredDriver.create, even when tierStatusAll is filled.
                val workingStatusData = if (non_tiered_driver in profileRsp.data.profile.driverServiceTypeList)
                    WorkingStatusData.NonTieredDriver
                else WorkingStatusData.TieredDriver.create(profileRsp.data.profile.tierStatusAll, isInBacthTypeDeliveryDriver)
                workingStatusManager.onWorkingStatusEvent(
                    WorkingStatus.GetCurrentStatusSuccess(workingStatusData)
                )
            } catch (error: Exception) {
                // Any exception from the order cache, the mapping or persistence ends up here. The
                // working-status manager then gets an error event instead of a success.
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
            // Runs after the try/catch whether that part succeeded or failed, still inside the
            // same background block.
            PostTierInfoByProfileRspTask(profileRsp).run()
        }
    }

    /**
     * Handles only a DriverPortalError with code 1220075. It refreshes status with the default
     * useCache true, so the cached result is published as well. The other overload, for a
     * Result2.Error, refreshes with useCache false.
     */
    fun onCheckInError(error: Exception) {
        if (error is DriverPortalError && error.code == 1220075) {
            LogManager.logWarning(TAG) {
                "onCheckInError() >>> hit spec err code[1220075] while check-in, try to update driver status"
            }
            GlobalScope.launch {
                getUserStatus()
            }
        }
    }


    /**
     * Initial and reset value of showTierLiveData and workingStatusLiveData. Being an Error, it is
     * never mistaken for a Success result by callers that check the type.
     */
    val emptyError = Result2.Error(Exception(""))

    val userRepo = UserRepo()

    /** cached data */
    val userIdLiveData = MutableLiveData<String>()
    /**
     * Written by onUserProfileRsp and read by onExtraInfoChanged when building the combined
     * profile.
     */
    private val userProfileLiveData = MutableLiveData<Result2<UserProfile>>()
    /**
     * Only replaced by a Success that carries an area. A later response with a null area or an
     * error keeps the previous area, which getCachedArea then still returns.
     */
    private val areaLiveData = MutableLiveData<Result2<Area>>()

    private val selfieInfoLiveData = MutableLiveData<Result2<SelfieInfo>>()

    /**
     * Starts as emptyError and returns to it in clearCachedState.
     */
    internal val showTierLiveData = MutableLiveData<Result2<Boolean>>(emptyError)
    val showTierStatusLiveData: LiveData<Result2<Boolean>> = showTierLiveData

    /**
     * Fed by the success callback of autoUpdateWorkingStatus and reset in clearCachedState.
     */
    private val workingStatusLiveData = MutableLiveData<Result2<Boolean>>(emptyError)
    val workingStatusStateLiveData: LiveData<Result2<Boolean>> = workingStatusLiveData

    /** The driver status under this version's name; the other version's writers post to the same data. */
    val driverStatusLiveData = mutableDriverStatus

    /**
     * Set only on the main thread, by updateAutoAcceptStatus and getAutoAcceptStatus.
     */
    val autoAcceptStatusLiveData = MutableLiveData<Result2<AutoAcceptStatus>>()
    /** cached data end */

    @get:UiThread
    val userAreaData: LiveData<Result2<Area>>
        get() = areaLiveData

    @get:UiThread
    val userProfileData: LiveData<Result2<UserProfile>>
        get() = userProfileLiveData

    /**
     * The same object as driverStatus, under a third name.
     */
    @get:UiThread
    val driverStatusData: LiveData<Result2<DriverProfile>>
        get() = driverStatusLiveData

    @get:UiThread
    val userIdData: LiveData<String>
        get() = userIdLiveData

    val selfieInfoData: LiveData<Result2<SelfieInfo>>
        get() = selfieInfoLiveData


    //司机被停用时值为true
    val showCheckoutDialog = MutableLiveData<Boolean?>(shouldShowSuspendDialog()).apply {
        // observeForever has to be called on the main thread, so it is launched on the main
        // dispatcher during object creation. The observer is never removed. Because the initial
        // value is the persisted flag, a suspension saved in an earlier session is acted on when
        // the observer first attaches.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            observeForever { isSuspend ->
                //isSuspend = true  === 停用 === 不能被打开
                //isSuspend = false === 未停用 === 能被打开
                if (isSuspend == true) {
                    LogManager.logWarning("UserManager") { "showCheckoutDialog >>> account suspended" }
                    // The flag is stored before the condition check. If the condition is not met
                    // yet, the dialog stays pending for the onShow listener in init, and
                    // showSuspendAccountDialog clears the flag once it shows the dialog.
                    setShouldShowSuspendDialog(true)
                    if (ShowDialogConditionChecker.isConditionMet) {
                        showSuspendAccountDialog()
                    }
                } else {
                    // Both false and null land here and clear the persisted flag.
                    hideSuspendAccountDialog()
                }
            }
        }
    }


    /** 检入/检出防抖相关 start**/
    private val checkInDebounce = CheckDebounce(2000, "checkIn")
    /**
     * Each action has its own CheckDebounce, so a check-out right after a check-in is not blocked.
     * Only a repeat of the same action within 2000 ms is refused.
     */
    private val checkOutDebounce = CheckDebounce(2000, "checkOut")
    private val autoAcceptEnableDebounce = CheckDebounce(2000, "autoAcceptEnable")
    private val autoAcceptDisableDebounce = CheckDebounce(2000, "autoAcceptDisable")
    /** 检入/检出防抖相关 end**/


    private val accountChangeInfoKey: String
        get() = "account_change_info:${LoginRepository.loginData.userId}"

    //mark: 判断是否需要弹出停用账号的弹框
    private fun shouldShowSuspendDialog(): Boolean {
        // The prefs file name contains the current login user id and is built again on each call.
        // Each user keeps their own flag, which defaults to false when it was never written.
        return SharedPrefsProvider.getPrefs(accountChangeInfoKey)
            .getBoolean("should_show_suspend_dialog", false)
    }

    /**
     * Null until areaLiveData holds a Success with an area.
     */
    fun getAreaTimezone(): String? {
        return getCachedArea()?.timezone
    }

    /**
     * Falls back to the device's default zone when no area timezone is cached.
     */
    fun getTimeZoneWithDefault(): TimeZone {
        val areaTimezone = getAreaTimezone()
        return if (areaTimezone != null) {
            LogManager.logDebug("UserManager") {
                "timeZoneWithDefault >>> timeZoneId = $areaTimezone"
            }
            // Java's TimeZone.getTimeZone gives GMT for an id it does not recognise, not null.
            TimeZone.getTimeZone(areaTimezone)
        } else {
            val timeZone = TimeZone.getDefault()
            LogManager.logWarning("UserManager") {
                "timeZoneWithDefault >>> no area timezone, use default ${timeZone.id}"
            }
            timeZone
        }
    }

    /**
     * Reads the repository's cached profile instead of areaLiveData, so it can supply an area
     * before any LiveData has been posted.
     */
    suspend fun getUserAreaByCache(): Area? {
        val response = fetchUserProfileResponse()
        return response.area
    }

    /**
     * Loading, error or empty states all give null; only a Success yields the area.
     */
    fun getCachedArea(): Area? {
        val result = areaLiveData.value
        return if (result is Result2.Success) {
            result.data
        } else {
            null
        }
    }

    fun getUserId(): String {
        return userRepo.getCachedUserId()
    }

    suspend fun getUserProfileRsp(): Result2<UserProfileResponse> {
        val userId = LoginRepository.loginData.userId
        // The callback publishes every response to LiveData, but only the returned result drives
        // the tier handling on the next line.
        val userProfileRsp = userRepo.fetchUserProfile { onUserProfileRsp(it) }
        handleTieringDependsProfileResult(userProfileRsp)
        // Posted after the fetch so observers receive the profile response the repository cached.
        userIdLiveData.postValue(userRepo.getCachedUserId())
        return userProfileRsp
    }

    /**
     * Publishes each profile response (the cached one, then the network one) to the profile and
     * area states.
     */
    private fun onUserProfileRsp(response: Result2<UserProfileResponse>) {
        when (response) {
            is Result2.Success -> {
                // Profile and area are posted separately, so an observer of one may briefly see it
                // ahead of the other.
                userProfileLiveData.postValue(Result2.Success(response.data.profile))
                response.data.area?.let { areaLiveData.postValue(Result2.Success(it)) }
            }
            is Result2.Error -> userProfileLiveData.postValue(response)
        }
    }

    suspend fun fetchUserProfileResponse(): UserProfileResponse {
        return userRepo.getCachedUserProfile()
    }

    suspend fun getUserStatus(useCache: Boolean = true): Result2<DriverProfile> {
        val userId = LoginRepository.loginData.userId
        return userRepo.fetchUserStatus(
            { status ->
                // With useCache false only the network result is published.
                if (useCache || (status as? Result2.Success)?.data?.isNetwork() != false) {
                    // Errors also pass this check, because a non-Success makes the expression
                    // null, which is not false. With useCache false, only a Success whose data
                    // reports isNetwork() as false is dropped.
                    driverStatusLiveData.postValue(status)
                }
            },
            { cacheBean, networkBean -> onDriverStatus(cacheBean, networkBean, false) }
        )
    }

    //只读取缓存
    fun getDriverStatus(): DriverProfile {
        // Reads the repository cache only and starts no fetch.
        return userRepo.getCachedDriverStatus()
    }

    /**
     * Clears the persisted flag first, so the ShowDialogConditionChecker listener will not bring
     * the dialog back.
     */
    fun hideSuspendAccountDialog() {
        LogManager.logWarning("UserManager") { "hideSuspendAccountDialog()" }
        setShouldShowSuspendDialog(false)
        //A 隐藏
        DialogManager.showAccountSuspendedPop()
    }

    fun isSuspendedStatus(status: DriverProfile?): Boolean {
        // A null status compares as not equal, so a missing profile never counts as suspended. The
        // same holds for the two checks below.
        return status?.employmentStatus == 3
    }

    fun isRejectedStatus(status: DriverProfile?): Boolean {
        return status?.employmentStatus == 4
    }

    fun isPendingStatus(status: DriverProfile?): Boolean {
        return status?.employmentStatus == 2
    }

    //该地区的司机是否需要拍自拍
    suspend fun needSelfie(): Result2<Boolean> {
        // Prefers the area already in LiveData and falls back to the repository's cached profile.
        // If both lack an area id, it returns an error without any network call.
        val areaId = getCachedArea()?.id ?: getUserAreaByCache()?.id
        areaId ?: return Result2.Error(Exception("There's no area_id in local"))
        val result = userRepo.fetchSelfieInfo(areaId)
        // Posted before the mapping, so selfie observers get errors too.
        selfieInfoLiveData.postValue(result)
        return when (result) {
            is Result2.Success -> Result2.Success(result.data.needSelfie())
            is Result2.Error -> Result2.Error(result.exception)
            else -> Result2.Error(Exception("Fail to fetch"))
        }
    }

    /**
     * Null until needSelfie has run at least once.
     */
    fun getSelfieInfo(): Result2<SelfieInfo>? {
        return selfieInfoLiveData.value
    }

    /**
     * start:---检入/检出---
     */

    @AnyThread
    fun onCheckInError(checkError: Result2.Error) {
        (checkError.exception as? ParseException)?.let { parseException ->
            if (parseException is BizException) {
                // Only a BizException, checked through the ParseException cast, with code 1220075
                // triggers a refresh. Any other error is ignored here.
                val bizCode = parseException.code
                val bizMsg = parseException.message

                if (bizCode == 1220075) {
                    LogManager.logFatal("UserManager") { "onCheckInError() >>> code = 1220075" }

                    LoginScope.launch(HandlerDispatchers.getIoDispatcher()) {
                        // useCache false, so observers of driver status get only a fresh network
                        // result and not the cached one.
                        getUserStatus(false)
                    }
                }
            }
        }
    }

    /**
     * Order matters: status 3 is checked first and never reaches the OnboardingDiff branch.
     * Example: old employment status 4 and new status 3 with the same id posts true and calls
     * finishRegistration. If the old profile isWorkStatusTwo and the new one is
     * restriction-disabled, it posts true. A non-null new profile that is not restriction-disabled
     * posts false. Any other case posts nothing. postValue is used because this runs on a worker
     * thread.
     */
    @WorkerThread
    fun onDriverStatus(
        oldProfile: DriverProfile?,
        newProfile: DriverProfile?,
        isFromFirstEntry: Boolean
    ) {
        if (isSuspendedStatus(newProfile)) {
            LogManager.logWarning("UserManager") { "onDriverStatus() >>> suspended status" }
            showCheckoutDialog.postValue(true)
            if (isRejectedStatus(oldProfile) && (oldProfile?.id == newProfile?.id)) {
                finishRegistration(isFromFirstEntry)
            }

        } else if (OnboardingDiff.isSuspendedOrPending(newProfile)) {
            if (oldProfile?.isWorkStatusTwo == true && newProfile?.isRestrictionDisabled == true) {
                LogManager.logWarning("UserManager") { "onDriverStatus() >>> show suspend dialog" }
                showCheckoutDialog.postValue(true)
            } else if (newProfile != null && !newProfile.isRestrictionDisabled) {
                LogManager.logWarning("UserManager") { "onDriverStatus() >>> hide suspend dialog" }
                showCheckoutDialog.postValue(false)
            }

        } else if (isPendingStatus(newProfile)) {
            LogManager.logFatal("UserManager") { "onDriverStatus() >>> pending status" }
        }
    }

    suspend fun updateUserRemote(areaId: String) {
        userRepo.updateAreaStatus(areaId)
    }

    /**
     * Resets only the tier and working-status states and the repository's profile cache. The
     * profile, area and status LiveData keep their last values.
     */
    @WorkerThread
    fun clearCachedState() {
        //将状态重置
        showTierLiveData.postValue(emptyError)
        workingStatusLiveData.postValue(emptyError)
        userRepo.clearUserProfileCache()
    }

    private fun setShouldShowSuspendDialog(shouldShow: Boolean) {
        // The core-ktx edit writes with apply by default, so the value is saved asynchronously.
        SharedPrefsProvider.getPrefs(accountChangeInfoKey)
            .edit {
                putBoolean("should_show_suspend_dialog", shouldShow)
            }

    }

    /**
     * The flag is cleared after showing, so a later onShow from ShowDialogConditionChecker will
     * not show the same dialog again.
     */
    fun showSuspendAccountDialog() {
        LogManager.logWarning("UserManager") { "showSuspendAccountDialog()" }
        //A 显示
        val title = Utils.getResString(R.string.account_suspended)
        val desc = Utils.getResString(R.string.account_suspended_description)
        DialogManager.showAccountSuspendedDialog(title, desc)
        setShouldShowSuspendDialog(false)
    }

    /**
     * Returns true only when the dialog was actually shown. A null activity, a status without the
     * extra restriction, or an expired restriction each return false.
     */
    @MainThread
    fun showVehicleBrokenTipsDialog(activity: Activity?, status: DriverProfile): Boolean {
        activity ?: let {
            LogManager.logFatal("UserManager") { "showVehicleBrokenTipsDialog() >>> activity is null" }
            return false
        }

        if (!status.isExtraRestricted) {
            return false
        }

        // The restriction window is checked against NTP time and not the device clock.
        val now = NtpTimeProvider.getNtpTime()
        if (!status.isRestrictedAt(now)) {
            LogManager.logWarning("UserManager") {
                "showVehicleBrokenTipsDialog() >>> expired, status = $status, now = $now"
            }

            // An expired restriction means the cached status is stale, so a network-only refresh
            // is launched in the background while this call returns false at once.
            LoginScope.launch(HandlerDispatchers.getIoDispatcher()) { getUserStatus(false) }
            return false
        }

        val title = status.extraRestrictionText
        // The dialog's description is the help-center URL from global config, not a string
        // resource.
        val desc = ConfigManagerHolder.appConfigManager
            .getAppGlobalConfig()
            .helpCenterUrl

        LogManager.logWarning("UserManager") {
            "showVehicleBrokenTipsDialog() >>> status = $status, now = $now, title = $title, desc = $desc"
        }
        DialogManager.showBrokenVehicleRestrictionDialog(activity, title, desc)
        return true
    }

    /**
     * Suspends until the block has finished on the main thread, so a LiveData set inside it is
     * visible to the caller when this returns.
     */
    private suspend fun switchToMainThread(block: () -> Unit) {
        withContext(HandlerDispatchers.getMainDispatcher()) {
            block()
        }
    }

    /**
     * The enable and disable debounces are separate, and only the one for the requested status is
     * consulted. A debounced call returns a DebounceException without calling the repository. On
     * success the LiveData gets the requested status, not the repository's data, and the
     * repository result is returned unchanged.
     */
    suspend fun updateAutoAcceptStatus(status: AutoAcceptStatus): Result2<Boolean> {
        // 防抖
        if (if (status == AutoAcceptStatus.ON) autoAcceptEnableDebounce.skipDebounce()
            else autoAcceptDisableDebounce.skipDebounce()
        ) {
            val errorMsg = "updateAutoAcceptStatus() >>> autoAccept = $status, debounce call"
            LogManager.logFatal("UserManager") {
                errorMsg
            }
            return Result2.Error(DebounceException(errorMsg))
        }
        LogManager.logDebug("UserManager") { "updateAutoAcceptStatus() >>> autoAccept = $status" }
        val result = userRepo.updateAutoAcceptStatus(status)
        if (result is Result2.Success) {
            switchToMainThread { autoAcceptStatusLiveData.value = Result2.Success(status) }
        }
        if (result is Result2.Error) {
            val error = result.exception
            switchToMainThread { autoAcceptStatusLiveData.value = Result2.Error(error) }
        }
        return result
    }

    /**
     * 更新检入/检出状态
     * [checkIn] === true为检入
     * [checkIn] === false为检出
     */
    @WorkerThread
    suspend fun updateCheckInStatus(checkIn: Boolean): Result2<Boolean> {
        // Short-circuiting matters, because skipDebounce also restarts its timer. Only the
        // debounce of the requested action is touched, so checking in never delays a later
        // check-out.
        if (checkIn && checkInDebounce.skipDebounce() ||
            !checkIn && checkOutDebounce.skipDebounce()
        ) {
            val errorMsg = "updateCheckInStatus() >>> checkIn = $checkIn, debounce call"
            LogManager.logFatal("UserManager") {
                errorMsg
            }
            return Result2.Error(DebounceException(errorMsg))
        }
        LogManager.logDebug("UserManager") { "updateCheckInStatus() >>> checkIn = $checkIn" }
        // A check-in or check-out that passes the debounce goes through the same path as an
        // automatic update.
        return autoUpdateWorkingStatus(UpdateWorkingStatusRequest(checkIn, 0))
    }

    fun updateCheckInDiff(checkIn: Boolean) {
        CheckInDiff.updateCheckInState(checkIn)
    }

    /**
     * 更新检入/检出状态
     */
    suspend fun autoUpdateWorkingStatus(request: UpdateWorkingStatusRequest): Result2<Boolean> {
        // The success callback posts into workingStatusLiveData, and the error callback routes
        // through onCheckInError, which may start a status refresh.
        return userRepo.updateCheckInStatus(
            request,
            { workingStatusLiveData.postValue(it) },
            { error -> onCheckInError(error) }
        )
    }


    @AnyThread
    fun fetchDriverMetaData() {
        // Only a Success is posted, into extraInfoLiveData, which feeds combinedProfileLiveData. A
        // failure leaves the previous extra info in place.
        LoginScope.launch(HandlerDispatchers.getIoDispatcher()) {
            (userRepo.fetchDriverStatus() as? Result2.Success)?.let { extraInfoLiveData.postValue(it.data) }
        }
    }

    /**
     * Both fetches are launched and not awaited, so the guidance page may open before the profile
     * or metadata arrive. If the service loader finds no IReactService, nothing opens.
     */
    fun finishRegistration(isFromFirstEntry: Boolean) {
        LogManager.logDebug("UserManager") { "finishRegistration() >>> start" }
        fetchDriverMetaData()
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            getUserProfileRsp()
        }
        //如果是从首次进入页面来的，就需要显示引导弹窗
        if (isFromFirstEntry) {
            SpearServiceLoader.getService(IReactService::class.java)
                ?.openRNPage("@shopee-rn/main/FIRST_ENTRY_GUIDANCE")
        }
        LogManager.logDebug("UserManager") { "finishRegistration() >>> end" }
    }

    fun getUserDataCache(withCacheData: Boolean): Result2<EntityApplicant> {
        return userRepo.fetchTierEntranceStatus(withCacheData)
    }

    /**
     * Collection runs in the caller's scope and stops when that scope is cancelled. Each emission
     * is applied on the main thread before the next one is collected.
     */
    fun getAutoAcceptStatus(scope: CoroutineScope) {
        scope.launch(HandlerDispatchers.getIoDispatcher()) {
            userRepo.getAutoAcceptStatusFlow().collect { result ->
                switchToMainThread { autoAcceptStatusLiveData.value = result }
            }
        }
    }

    /**
     * Example with a 2000 ms interval: a call at 10000 (last 0) gives a gap of 10000, so it is not
     * skipped. A call at 11500 gives a gap of 1500, so it is skipped. A call at 13000 is skipped
     * again, because the skipped call also restarted the timer.
     */
    class CheckDebounce(private val interval: Long, private val tag: String) {
        private var lastCheckTime = 0L
        fun skipDebounce(): Boolean {
            val elapsedTime = SystemClock.elapsedRealtime()
            val checkInterval = elapsedTime - lastCheckTime
            val result = if (checkInterval <= interval) {
                val errorMsg = "skipDebounce() >>> $tag in $checkInterval <= $interval"
                LogManager.logFatal("UserManager") {
                    errorMsg
                }
                true
            } else {
                false
            }
            // Updated on skipped calls too, so steady repeated taps keep being refused until a gap
            // longer than the interval.
            lastCheckTime = SystemClock.elapsedRealtime()
            return result
        }
    }

    /**
     * Emits a DriverDetail only when both a successful profile and extra info are present. It is
     * rebuilt whenever either side changes.
     */
    val combinedProfileLiveData = MediatorLiveData<DriverDetail>()

    internal val extraInfoLiveData = MutableLiveData<DriverResponse>()

    /**
     * This block must come after extraInfoLiveData and the other properties it uses, because an
     * object's properties and init blocks run in textual order.
     */
    init {
        // distinctUntilChanged drops a repeated equal result before mapping, so posting the same
        // profile again does not rebuild the DriverDetail.
        combinedProfileLiveData.addSource(
            userProfileLiveData.distinctUntilChanged().mapSuccess()
        ) { onProfileChanged(it) }
        combinedProfileLiveData.addSource(
            extraInfoLiveData
        ) { onExtraInfoChanged(it) }

        // Replays a suspended-account dialog that was flagged while the show condition was not
        // met.
        ShowDialogConditionChecker.addObserver(object :
            ShowDialogConditionChecker.ShowDialogListener {
            override fun onShow() {
                if (shouldShowSuspendDialog())
                    showSuspendAccountDialog()
            }
        })
    }

    private fun onProfileChanged(newProfile: UserProfile) {
        // Until extra info has arrived, a profile change produces no combined value.
        val oldExtraInfo = extraInfoLiveData.value ?: return
        combinedProfileLiveData.value = DriverDetail(newProfile, oldExtraInfo)
    }

    private fun onExtraInfoChanged(extraInfo: DriverResponse) {
        // Extra info is ignored until a successful profile is cached.
        val oldProfile = (userProfileLiveData.value as? Result2.Success)?.data ?: return
        combinedProfileLiveData.value = DriverDetail(oldProfile, extraInfo)
    }
}
