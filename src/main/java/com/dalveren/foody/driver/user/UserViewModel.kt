/*
 * Exposes driver status, profile, area and auto-accept state as LiveData built on UserManager
 * streams, and launches the matching API calls on an IO dispatcher. Each stream runs its results
 * through local error handlers. Those handlers post user-facing messages, flag suspension and can
 * turn some driver-status errors into a success based on the last known profile. Login state comes
 * from an observer that init registers with LoginRepository and onCleared removes. Loading and
 * checking-out flags are set before work starts and cleared from the work's completion path.
 */
package com.dalveren.foody.driver.user

import android.app.Activity
import androidx.annotation.MainThread
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.combined
import androidx.lifecycle.combinedScope
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.launch
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.drawer.checkIn.CheckInDiff
import com.dalveren.foody.driver.global.exceptions.NoNetworkException
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.ui.menu.DrawerMenuStatus
import com.dalveren.foody.driver.user.model.Area
import com.dalveren.foody.driver.user.model.UserProfile
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import app.config3.WhitelistedCodes
import app.debug.AppContextHolder
import user.isDebounceException
import app.event.ConsumableEvent
import app.event.ResultLiveData.mapSuccess
import app.event.ResultLiveData.mapSuccessOrDefault
import com.dalveren.foody.driver.drawer.checkIn.CheckInDiff.checkOut
import app.events2.LifecycleCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.net.NetworkUtils2
import app.model2.DriverProfile
import app.prefs.Result2
import vn.foody.delivery.R

class UserViewModel : ViewModel() {
    /**
     * Errors pass through handleDriverStatusError, then handleSuspendedError, then
     * processException. The first two may turn an Error into Success using the previously emitted
     * profile, so processException only posts messages for errors still left. Both handlers read
     * _driverStatus.value, so with no earlier emission the error stays an Error.
     */
    private val _driverStatus: LiveData<DriverProfile> =
        UserManager.driverStatusLiveData.distinctUntilChanged()
            .map { processException(handleSuspendedError(handleDriverStatusError(it))) }
            .mapSuccessOrDefault {
                // For a non-success result, the lambda given to mapSuccessOrDefault reads
                // UserManager.getDriverStatus() and calls markLocal on it before returning it.
                UserManager.getDriverStatus().also { it.markLocal() }
            }
    private val driverStatus: LiveData<DriverProfile> = _driverStatus
    /**
     * Set with setValue in checkOut and posted back to false from the checkout completion
     * callback.
     */
    private val checkingOut: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * True while an auto-accept update is in flight; posted back to false after the call whatever
     * its outcome.
     */
    private val takeModeLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts true; afterwards only LoginStateObserver changes it, and it is also exposed as
     * isLoggedIn and refreshOnVisible.
     */
    private val loggedIn: MutableLiveData<Boolean> = MutableLiveData(true)
    val isLoggedIn: MutableLiveData<Boolean> = loggedIn
    private val errorMessage: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()
    /**
     * Set to true only by handleDriverStatusError and never reset here; isCheckInEnabled reads it.
     */
    private val suspended: MutableLiveData<Boolean> = MutableLiveData(false)
    private val isSuspended: MutableLiveData<Boolean> = suspended
    /**
     * Receives the numeric code of a BizException whose code is in WhitelistedCodes.codes.
     */
    private val errorCode: MutableLiveData<Int> = MutableLiveData()
    private val emptyLiveData: MutableLiveData<Any> = MutableLiveData()
    private val errorMessages: LiveData<ConsumableEvent<String>> = errorMessage

    /**
     * Auto-accept errors post a message through processException before mapSuccess.
     */
    private val autoAcceptStatusSource =
        UserManager.autoAcceptStatusLiveData.distinctUntilChanged()
            .map { processException(it) }.mapSuccess()

    private val userProfileSource: LiveData<UserProfile> =
        UserManager.userProfileData.distinctUntilChanged()
            .map { processException(it) }.mapSuccess()

    /**
     * Unlike the other sources, area results skip processException, so a failed area load posts no
     * error message.
     */
    private val areaSource: LiveData<Area> =
        UserManager.userAreaData.distinctUntilChanged().mapSuccess()

    private val userProfile: LiveData<UserProfile> = userProfileSource
    private val area: LiveData<Area> = areaSource
    private val networkAvailable: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * registerLoginObserver runs here, which assigns the lateinit listener that onCleared later
     * removes.
     */
    init {
        DrawerMenuStatus.reset()
        Transformations.map(
            UserManager.showTierStatusLiveData,
            BooleanResultMapper()
        )
        UserManager.workingStatusStateLiveData
        registerLoginObserver()
    }

    /**
     * Uses postValue because the login callbacks can arrive off the main thread.
     */
    internal inner class LoginStateObserver : LifecycleCallback {
        override fun onLogout() {
            LogManager.logDebug("UserViewModel") { "Login states changed, onLogout()" }
            loggedIn.postValue(false)
        }

        override fun onLogin() {
            LogManager.logDebug("UserViewModel") { "Login states changed, onLogin()" }
            loggedIn.postValue(true)
        }
    }

    private lateinit var mLoginStateListener: LoginStateObserver
    fun getArea(): LiveData<Area> {
        return area
    }

    fun getUserProfile(): LiveData<UserProfile> {
        return userProfile
    }

    val driverStatusLive: LiveData<DriverProfile>
        get() = driverStatus

    fun getErrorMessages(): LiveData<ConsumableEvent<String>> {
        return errorMessages
    }

    fun getSuspended(): MutableLiveData<Boolean> {
        return isSuspended
    }

    @MainThread
    fun checkOut() {
        // setValue requires the main thread, hence the annotation. The call below takes a trailing
        // lambda, so it resolves to the imported CheckInDiff.checkOut rather than to this
        // no-argument method.
        checkingOut.value = true
        checkOut { checkingOut.postValue(false) }
    }

    /**
     * Posts loading, then sends AutoAcceptStatus.ON on the IO dispatcher. A debounce result shows
     * a toast, which is launched on the main dispatcher because the block runs on IO.
     */
    fun changeToAutoTake() {
        takeModeLoading.postValue(true)
        runByApiDispatcher {
            val rsp = UserManager
                .updateAutoAcceptStatus(
                    AutoAcceptStatus.ON
                )

            if (rsp.isDebounceException()) {
                GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                    ToastUtil.showTextResToast(
                        AppContextHolder.getContext(),
                        R.string.chat_quickly_reply_item_3,
                        0
                    )
                }
            }
            takeModeLoading.postValue(false)
        }
    }

    /**
     * Same flow as changeToAutoTake but sends AutoAcceptStatus.OFF.
     */
    fun changeToManualTake() {
        takeModeLoading.postValue(true)
        runByApiDispatcher {
            val rsp = UserManager
                .updateAutoAcceptStatus(
                    AutoAcceptStatus.OFF
                )

            if (rsp.isDebounceException()) {
                GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                    ToastUtil.showTextResToast(
                        AppContextHolder.getContext(),
                        R.string.chat_quickly_reply_item_3,
                        0
                    )
                }
            }
            takeModeLoading.postValue(false)
        }
    }

    /**
     * Returns nothing. It only waits for check-in on the IO dispatcher, and any status update
     * arrives through driverStatusLiveData.
     */
    fun getDriverStatus() {
        runByApiDispatcher {
            CheckInDiff.waitForCheckIn()
        }
    }

    /**
     * Despite its name, this requests the auto-accept status, passing viewModelScope to
     * UserManager.
     */
    fun refreshDriverStatus() {
        UserManager
            .getAutoAcceptStatus(
                viewModelScope
            )
    }

    fun loadDriverProfile() {
        // fetchDriverMetaData runs on the calling thread. Only the profile request is moved to the
        // IO dispatcher.
        UserManager.fetchDriverMetaData()
        runByApiDispatcher {
            UserManager.getUserProfileRsp()
        }
    }

    /** The drawer reloads the user whenever it shows while logged in. */
    val refreshOnVisible: LiveData<Boolean> get() = loggedIn

    /**
     * Reloads the profile and the auto-accept status.
     */
    fun refreshUser() {
        loadDriverProfile()
        refreshDriverStatus()
    }

    /** A suspended driver can't switch check-in. */
    fun isCheckInEnabled(): Boolean = suspended.value != true

    /**
     * When offline, posts a network_error event for the UI and returns false, so callers can skip
     * the request.
     */
    fun checkNetworkAvailable(): Boolean {
        if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
            errorMessage.postValue(
                ConsumableEvent(
                    Utils.getResString(R.string.network_error)
                )
            )
            return false
        }
        return true
    }

    /**
     * Error codes 1005 and 2001 show no server error message.
     */
    fun isReportableCode(errCode: Int) =
        errCode != 1005 && errCode != 2001

    /**
     * Returns the same result object unchanged and only has side effects. For example, a
     * BizException with a null code becomes 0, which is reportable, so server_error is posted.
     * Code 1005 posts nothing. Every Error is logged, whatever its type.
     */
    private fun <T> processException(result: Result2<T>): Result2<T> =
        result.apply {
            if (this is Result2.Error) {
                when (exception) {
                    is NoNetworkException -> {
                        errorMessage.postValue(
                            ConsumableEvent(
                                Utils.getResString(R.string.network_error)
                            )
                        )
                    }
                    is BizException -> {
                        if (isReportableCode(exception.code ?: 0)) {
                            errorMessage.postValue(
                                ConsumableEvent(
                                    Utils.getResString(R.string.server_error)
                                )
                            )
                        }
                    }
                    else -> {
                        errorMessage.postValue(
                            ConsumableEvent(
                                Utils.getResString(R.string.failed)
                            )
                        )
                    }
                }

                LogManager.logInfo("UserViewModel") { "Filter result throws an ${exception.javaClass.simpleName}, msg: ${exception.message}" }
            }
        }

    /**
     * For a BizException matching 21220008, flags the driver as suspended. It then sets workStatus
     * and employmentStatus to 1 on the last emitted profile in place, saves that profile to
     * userRepo and returns it as Success. With no prior profile, suspension is still flagged but
     * the Error passes through.
     */
    private fun handleDriverStatusError(
        result: Result2<DriverProfile>
    ): Result2<DriverProfile> {
        var res = result
        if (result is Result2.Error) {
            when (val error = result.exception) {
                is BizException -> {
                    if (NetworkUtils2.matchesErrorCode(error.code, 21220008)) {
                        suspended.postValue(true)
                        _driverStatus.value?.let {
                            it.workStatus = 1
                            it.employmentStatus = 1
                            UserManager.userRepo.setDriverStatus(it)
                            res = Result2.Success(it)
                        }
                    }
                }
            }
        }
        return res
    }

    /**
     * For a BizException whose code is in WhitelistedCodes.codes, posts the code to errorCode and
     * sets workStatus to 1 on the last profile. The change is returned as Success but, unlike
     * handleDriverStatusError, is not written to userRepo. A null code posts no errorCode.
     */
    private fun handleSuspendedError(result: Result2<DriverProfile>): Result2<DriverProfile> {
        var res = result
        if (result is Result2.Error) {
            when (val error = result.exception) {
                is BizException -> {
                    if (NetworkUtils2.containsErrorCode(error.code, WhitelistedCodes.codes)) {
                        error.code?.toInt()?.let { errorCode.postValue(it) }
                        _driverStatus.value?.let {
                            it.workStatus = 1
                            res = Result2.Success(it)
                        }
                    }
                }
            }
        }

        return res
    }

    /**
     * The listener must be stored in the field so that onCleared removes the same instance it
     * added.
     */
    private fun registerLoginObserver() {
        mLoginStateListener = LoginStateObserver()
        LoginRepository.addObserver(mLoginStateListener, false)
    }

    /**
     * Runs the block on the IO dispatcher in combinedScope combined with LoginScope, not in
     * viewModelScope.
     */
    fun runByApiDispatcher(block: suspend () -> Unit) {
        combinedScope
            .combined(LoginScope)
            .launch(
                HandlerDispatchers.getIoDispatcher()
            ) {
                block()
            }
    }

    /**
     * Any non-Success result, and a Success whose data is null, maps to false.
     */
    private class BooleanResultMapper : Function<Result2<Boolean>, Boolean?> {
        override fun apply(input: Result2<Boolean>): Boolean? {
            val result = input as? Result2.Success<Boolean>
            return result?.data ?: false
        }
    }

    /**
     * Returns false when there is no status, when the profile is not blocked, or when the remark
     * type has no title or content. It returns true only after the dialog has been asked to show.
     */
    fun showAccountSuspendedDialog(): Boolean {
        val driverProfile = driverStatus.value ?: return false
        if (!OnboardingDiff.isBlockedStatus(driverProfile)) {
            LogManager.logFatal("UserViewModel") { "account is not suspended or onboarding, no need to show suspended dialog." }
            return false
        }
        LogManager.logWarning("UserViewModel") { "should show account suspended dialog. remark type is ${driverProfile.employmentStatusRemarkType}" }
        val title =
            OnboardingDiff.getTitleForSuspendDialog(driverProfile.employmentStatusRemarkType)
                ?: return false
        val content =
            OnboardingDiff.getContentForSuspendDialog(driverProfile.employmentStatusRemarkType)
                ?: return false
        DialogManager.showAccountSuspendedDialog(
            Utils.getResString(title),
            Utils.getResString(content)
        )
        return true
    }

    /**
     * Returns false without a driver status; otherwise returns whatever UserManager decides about
     * showing the vehicle-broken tips.
     */
    @MainThread
    fun handleActivityStatus(activity: Activity): Boolean {
        return driverStatus.value?.let {
            UserManager.showVehicleBrokenTipsDialog(
                activity,
                it
            )
        } ?: false
    }

    override fun onCleared() {
        LogManager.logDebug("UserViewModel") { "onCleared()" }
        super.onCleared()
        // Removes the observer added in init, so the repository stops calling back into this
        // cleared model.
        LoginRepository.removeObserver(mLoginStateListener)
    }
}
