/*
 * Backs a driver settings screen. It exposes the driver profile and the auto-accept status from
 * UserManager as LiveData with repeated values dropped. It switches auto-accept on or off in
 * background coroutines, sets a pending flag while each switch runs, and shows a toast when an
 * update returns an error. It also records tracking events, checks connectivity and opens the
 * account profile through LoginRepository, with an inner listener that handles the login and
 * logout events sent back.
 */
package com.dalveren.foody.driver.setting

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.combined
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.getCombinedScope
import androidx.lifecycle.launch
import androidx.lifecycle.viewModelScope
import com.dalveren.android.base.common.gson.addBoolean
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.drawer.checkIn.CheckInDiff
import com.dalveren.foody.driver.global.exceptions.NoNetworkException
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.exception.DebounceException
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import com.dalveren.foody.driver.widgets.ToastUtil
import app.prefs.Result2
import app.event.ResultLiveData.mapSuccess
import app.event.ResultLiveData.mapSuccessOrDefault
import app.concurrent.HandlerDispatchers
import app.model2.DriverProfile
import app.debug.AppContextHolder
import app.net.NetworkUtils2
import app.log3.LogManager
import app.miberix.EventListener2
import vn.foody.delivery.R
import com.google.gson.JsonObject
import base.BaseActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModule : ViewModel() {

    /**
     * Starts as true. onMyAccountClicked sets it to false while fetchProfile runs and back to true
     * once that call returns, so observers see false only during the fetch.
     */
    private val loadingData: MutableLiveData<Boolean> = MutableLiveData(true)
    val loading: LiveData<Boolean>
        get() = loadingData

    /**
     * True from the moment a toggle request is made until its coroutine finishes, whether the
     * update worked or failed. postValue is used because the flag is cleared from the io
     * dispatcher.
     */
    private val togglePending: MutableLiveData<Boolean> =
        MutableLiveData(false)
    val togglePendingState: LiveData<Boolean>
        get() = togglePending


    /**
     * distinctUntilChanged drops repeated emissions before mapping, and the lambda given to
     * mapSuccessOrDefault reads the current status straight from UserManager.
     */
    private val driverStatus: LiveData<DriverProfile> =
        UserManager.driverStatusLiveData.distinctUntilChanged().mapSuccessOrDefault {
            UserManager.getDriverStatus()
        }

    private val autoAcceptStatus: LiveData<AutoAcceptStatus> =
        UserManager.autoAcceptStatusLiveData
            .distinctUntilChanged().mapSuccess()

    private var listener: ProfileListener? = null

    /**
     * The two start-up calls do not wait on each other: the check-in wait runs in LoginScope on
     * the io dispatcher, while the auto-accept load is tied to viewModelScope.
     */
    init {
        LoginScope.launch(HandlerDispatchers.ioDispatcher) {
            CheckInDiff.waitForCheckIn()
        }

        // load auto accept status
        UserManager.getAutoAcceptStatus(viewModelScope)
    }

    fun changeToAutoTake() {
        togglePending.postValue(true)
        getCombinedScope().combined(LoginScope).launch(HandlerDispatchers.ioDispatcher) {
            val result = UserManager.updateAutoAcceptStatus(AutoAcceptStatus.ON)
            if (result is Result2.Error) {
                withContext(HandlerDispatchers.mainDispatcher) {
                    showError(result)
                }
            }
            togglePending.postValue(false)
        }
    }

    /**
     * Same flow as changeToAutoTake, but it requests AutoAcceptStatus.OFF.
     */
    fun changeToManualTake() {
        togglePending.postValue(true)
        getCombinedScope().combined(LoginScope).launch(HandlerDispatchers.ioDispatcher) {
            val result = UserManager.updateAutoAcceptStatus(AutoAcceptStatus.OFF)
            if (result is Result2.Error) {
                withContext(HandlerDispatchers.mainDispatcher) {
                    showError(result)
                }
            }
            togglePending.postValue(false)
        }
    }

    fun getAutoAcceptStatus(): LiveData<AutoAcceptStatus> {
        return autoAcceptStatus
    }

    fun getDriverStatus(): LiveData<DriverProfile> {
        return driverStatus
    }

    @MainThread
    private fun showError(result: Result2.Error) {
        // Picks a string resource by exception type. For example, a NoNetworkException gives
        // network_error, and any type not listed falls through to the generic failed message.
        val message = when (result.exception) {
            is NoNetworkException -> {
                R.string.network_error
            }
            is BizException -> {
                R.string.server_error
            }
            is DebounceException -> {
                R.string.chat_quickly_reply_item_3
            }
            else -> {
                R.string.failed
            }
        }

        ToastUtil.showTextResToast(AppContextHolder.requireContext(), message, 0)
    }

    fun isNetworkAvailable(): Boolean {
        return NetworkUtils2.isConnected(AppContextHolder.requireContext())
    }

    /**
     * The new ProfileListener is stored in listener as well as passed to fetchProfile.
     * LiveData.setValue is only allowed on the main thread, so the value writes here rely on the
     * scope running there.
     */
    fun onMyAccountClicked(activity: BaseActivity) {
        getCombinedScope().launch {
            loadingData.value = false
            LoginRepository.fetchProfile(activity, ProfileListener().also { listener = it })
            loadingData.value = true
        }
    }

    /**
     * Sends a click event for the auto-accept toggle, with the new value under is_active.
     */
    fun trackAutoAcceptToggle(value: Boolean) {
        val extInfo = JsonObject()
        extInfo.addBoolean("is_active", value)
        TrackerUtils.trackUserBehavior(
            "foody_driver_settings", targetType = "auto_accept_order_toggle", operation = "click", data = extInfo
        )
    }

    /**
     * Handles events by key string. The login key is ignored; the logout key is tracked, logged
     * and then triggers LoginServiceHelper.logout(). Any other key is logged at fatal level
     * together with its data.
     */
    inner class ProfileListener : EventListener2 {
        @WorkerThread
        override fun onEvent(key: String, data: JsonObject?) {
            LogManager.logDebug("SettingViewModule") { "onEvent() >>> key[$key] data:$data" }
            when (key) {
                "TO_B_LOGIN_ACTION" -> {

                }

                "TO_B_LOGOUT_ACTION" -> {
                    TrackerUtils.trackUserBehavior("foody_driver_account", targetType = "logout", operation = "click")
                    LogManager.logWarning("SettingViewModule") { "onEvent() >>> receive logout event" }
                    LoginServiceHelper.logout()
                }

                else -> {
                    LogManager.logFatal("SettingViewModule") { "ToB Event >>>\nkey[$key]\nvalue:\n$data" }
                }
            }
        }
    }
}
