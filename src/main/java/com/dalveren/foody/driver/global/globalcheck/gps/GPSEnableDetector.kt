/*
 * Watches whether the device GPS provider is on and, while it is off, keeps a non-cancelable
 * enable-GPS dialog up and checks a working driver out. Location provider broadcasts, activity
 * resumes and network reconnects each call invokeCheck, which queues a timestamp on an unbounded
 * channel. A single coroutine started by init drains that channel on the main dispatcher and runs
 * checkToPop under a mutex. Dialogs belong to the top activity, so pausing an activity hides them
 * and the next resume re-runs the check to show them again. Checks share lastEnabled,
 * activatePending and checkoutPending, and signals sent before init stay buffered until init
 * starts the consumer.
 */
package com.dalveren.foody.driver.global.globalcheck.gps

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import api.ApiResult
import app.prefs.Result2
import com.dalveren.foody.driver.user.model.data.source.remote.RemoteUserDataSource
import driver.checkin.ProfileHelper
import driver.checkin.UpdateWorkingStatusRequest
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.foody.driver.location.state.LocationUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import dialog.ConfirmDialogInfo
import app.concurrent.HandlerDispatchers.defaultDispatcher
import app.concurrent.HandlerDispatchers.ioDispatcher
import app.concurrent.HandlerDispatchers.mainDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.log3.LogManager.logDebug
import app.log3.LogManager.logError
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import network4.NetworkMonitor
import network4.NetworkStatusCallback
import notification2.NotificationData
import app.notify.EmptyNotificationHandler
import app.popup3.PopRequest
import app.popup.PopupController
import com.google.gson.JsonObject
import zr.DialogPopWrapper
import tracker.alert.GpsAlertTracker
import vn.foody.delivery.R

object GPSEnableDetector : NetworkStatusCallback {

    private const val TAG = "GPSEnableDetector"

    /** A driver whose GPS stays off is checked out as the working-status check-out does it. */
    private val autoCheckoutApi by fastLazy { ProfileHelper.createUserDataSource() }

    /**
     * Only the checkoutReason of a request built with isCheckIn = false is sent to checkOut.
     */
    private fun RemoteUserDataSource.checkoutPost() =
        checkOut(UpdateWorkingStatusRequest(isCheckIn = false).checkoutReason)

    /**
     * Maps Result2 to ApiResult one to one, data on success and the exception on error; the when
     * has no else branch, so every Result2 subtype must be listed here for it to compile.
     */
    private inline fun <T> callApi(call: () -> Result2<T>): ApiResult<T> = when (val result = call()) {
        is Result2.Success -> ApiResult.Success(result.data)
        is Result2.Error -> ApiResult.Error(result.exception)
    }

    @AnyThread
    fun init() {
        // Registering receivers and lifecycle callbacks needs an Application, so any other context
        // makes init log and return without registering anything.
        val application = (AppContextHolder.requireContext() as? Application) ?: run {
            logError(TAG) { "Can not found app" }
            return
        }

        // With no city id, init sets up no receiver, callbacks or consumer, and invokeCheck also
        // drops every signal.
        if (!isEnable) {
            logWarning(TAG) { "GPSEnableDetector disable!" }
            return
        }

        application.registerReceiver(ProviderChangedReceiver(), IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        application.registerActivityLifecycleCallbacks(LifecycleListener())
        NetworkMonitor.addCallback(this)
        // Mỗi tín hiệu trong channel -> kiểm tra lại GPS
        GlobalScope.launch(mainDispatcher().immediate) {
            // Each queued signal leads to one full check, run in order, so a burst of five
            // triggers gives five checks.
            for (time in checkChannel) {
                checkToPop()
            }
        }

        logWarning(TAG) { "GPSEnableDetector init done" }
    }

    /**
     * Only a reconnect triggers a check. This matters because a check-out that failed offline is
     * tried again on the next check while GPS is still off.
     */
    override fun onNetworkStatusChanged(connected: Boolean) {
        logWarning(TAG) { "$connected -> network state changed" }
        if (connected) invokeCheck()
    }

    private val popMutex by fastLazy { Mutex() }
    /**
     * Unlimited capacity means trySend never fails for lack of space, so no trigger is lost while
     * a check is running.
     */
    private val checkChannel = Channel<Long>(Channel.UNLIMITED)

    /**
     * Starts as true, so the first check after launch that finds GPS off counts as a change and
     * records an alert impression.
     */
    private var lastEnabled = true

    /**
     * The detector only works for a driver with a non-zero city id; cityId falls back to 0 when
     * there is no user id or no stored value.
     */
    private val isEnable by fastLazy { cityId != 0 }

    fun invokeCheck() {
        if (!isEnable) {
            logWarning(TAG) { "isEnable = false -> return" }
            return
        }
        checkChannel.trySend(System.currentTimeMillis())
    }

    /**
     * Đảm bảo suy trì chạy những điều này
     * 1. Nếu GPS đang off thì hiện dialog Bật GPS
     *  1.1. cancelable = false
     * 2. Nếu GPS off và user đang work -> gọi checkout + hiển thị noti
     */
    @AnyThread
    private suspend fun checkToPop() {
        logDebug(TAG) { "checkToPop() called" }
        // The mutex keeps checks from overlapping across their suspension points, the dispatcher
        // switch and the check-out call, so one check at a time reads and writes lastEnabled and
        // the pending flags.
        popMutex.withLock {
            // A missing LocationManager counts as GPS off.
            val isOpen = withContext(defaultDispatcher) {
                val manager = AppContextHolder.requireContext()
                    .getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
            }
            // Example: lastEnabled is true and GPS is now off, so hasNewStatus is true and
            // lastEnabled becomes false; the next check with GPS still off gives false.
            val hasNewStatus = if (lastEnabled != isOpen) {
                lastEnabled = isOpen
                true
            } else false

            if (hasNewStatus) {
                logWarning(TAG) { "State changed! current: $isOpen" }
            }
            logDebug(TAG) { "GPS status: ${if (isOpen) "active" else "not active"}" }

            if (isOpen) dismissActivateDialog()
            else {
                // Only a transition to off marks an impression as due; the dialog itself is
                // requested on every check while GPS is off.
                if (hasNewStatus) activatePending = true
                showActivatePop()
                // The check-out attempt also runs on every check while GPS is off, not just on the
                // transition.
                autoCheckout()
            }

            // Runs whether GPS is on or off, so an owed check-out confirmation still appears after
            // the driver turns GPS back on.
            if (checkoutPending) showCheckoutDialog()
        }
    }

    private val sessionKey
        get() = LoginRepository.loginData.getUserIdText().takeIf { it.isNotBlank() }

    /**
     * Reads the persisted city id from the data-store scope keyed by the user id; with no user id
     * the chain short-circuits to 0.
     */
    private val cityId
        get() = sessionKey?.let { GADataStoreScopeHelper.getScope(it) }
            ?.getPersisted("vn_driver_city_id")
            ?.safelyToInt()
            ?: 0

    private val activateDialogWrapper by fastLazy { DialogPopWrapper() }
    private val checkoutDialogWrapper by fastLazy { DialogPopWrapper() }
    /**
     * Set after a successful auto check-out and cleared only by the positive button of the
     * check-out dialog; while set, every foreground check requests that dialog.
     */
    private var checkoutPending = false
    /**
     * Set when GPS goes from on to off and cleared once the enable dialog is requested in the
     * foreground.
     */
    private var activatePending = false

    @MainThread
    private fun dismissActivateDialog() {
        activateDialogWrapper.hideCurrentPop()
    }

    @MainThread
    private suspend fun showActivatePop() {
        // In the background nothing is shown and activatePending stays set, so the impression is
        // tracked on the first foreground check instead.
        if (!ForegroundMonitor.isForeground()) return

        logWarning(TAG) { "Hien popup bat GPS" }
        val dialogInfo = ConfirmDialogInfo(
            title = Utils.getResString(R.string.gps_dialog_title),
            content = Utils.getResString(R.string.gps_dialog_content_android),
            positiveTxt = Utils.getResString(R.string.gps_dialog_button),
            dialogType = 2,
            iconType = 3
        )
        val popReq = PopRequest(
            popName = "GPSActivate",
            data = dialogInfo,
            cancelable = false,
            firstHandler = ActivatePopCallback(),
            activity = ForegroundMonitor.getTopActivity()
        )
        activateDialogWrapper.showPopIfAbsent(popReq)
        if (activatePending) {
            activatePending = false
            // The flag passed to the tracker is whether the user type is 2.
            GpsAlertTracker.trackGpsAlertImpression(LocationUtils.getUserType() == 2)
        }
    }

    @MainThread
    private fun dismissCheckoutDialog() {
        checkoutDialogWrapper.hideCurrentPop()
    }

    @MainThread
    private suspend fun showCheckoutDialog() {
        // Returning in the background keeps checkoutPending set, so the dialog appears once an
        // activity resumes.
        if (!ForegroundMonitor.isForeground()) return

        logWarning(TAG) { "hien popup da checkout" }
        // Each request of this dialog also tells the React Native side to refresh the driver's
        // work status.
        RNEventEmitter.vnRefreshDriverWorkStatusEvent()
        val dialogInfo = ConfirmDialogInfo(
            iconType = 1,
            title = Utils.getResString(R.string.gps_noti_title),
            content = Utils.getResString(R.string.gps_noti_content),
            positiveTxt = Utils.getResString(R.string.got_it),
            dialogType = 2
        )
        val popInfo = PopRequest(
            popName = "GPSCheckout",
            data = dialogInfo,
            cancelable = false,
            firstHandler = object : PopupController.OnResultListener {
                override fun onResult(controller: PopupController?, resultCode: Int, extras: JsonObject?) {
                    // -1 is the positive button.
                    if (resultCode == -1) checkoutPending = false
                }
            },
            activity = ForegroundMonitor.getTopActivity()
        )
        checkoutDialogWrapper.showPopIfAbsent(popInfo)
    }

    @MainThread
    private fun showCheckoutNoti() {
        logWarning(TAG) { "Hien notify checkout" }
        val notifyData = NotificationData<Any?>(
            title = Utils.getResString(R.string.gps_noti_title),
            content = Utils.getResString(R.string.gps_noti_content)
        )

        EmptyNotificationHandler.showNotifyMessage(notifyData)
    }

    @MainThread
    private suspend fun autoCheckout() {
        // Per the log, user type 1 means not working, so there is nothing to check out.
        if (LocationUtils.getUserType() == 1) {
            logDebug(TAG) { "workStatus is not working" }
            return
        }

        logWarning(TAG) { "checkout -> API" }
        val result = withContext(ioDispatcher) {
            callApi { autoCheckoutApi.checkoutPost() }
        }

        if (result is ApiResult.Success) {
            val isForeground = ForegroundMonitor.isForeground()
            logWarning(TAG) { "Checkout thanh cong - isForeground $isForeground" }
            // The dialog is not shown from the background, so a notification is posted instead;
            // checkoutPending is still set, so the dialog follows on return.
            if (!isForeground) showCheckoutNoti()
            checkoutPending = true
            GpsAlertTracker.trackCheckOutAlertImpression()
        } else logInfo(TAG) { "Checkout error: $result" }
    }

    /**
     * The intent is not inspected, because checkToPop reads the GPS state itself.
     */
    class ProviderChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            invokeCheck()
        }
    }

    /**
     * With a null controller or activity, the positive button does nothing.
     */
    private class ActivatePopCallback : PopupController.OnResultListener {
        override fun onResult(controller: PopupController?, resultCode: Int, extras: JsonObject?) {
            // -1 is the positive button. Returning from the settings screen resumes an activity,
            // which triggers the re-check that dismisses this dialog once GPS is on.
            if (resultCode == -1) {
                controller?.activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }

    /**
     * Dialogs attach to the activity on top when they are requested; hiding them on pause and
     * re-checking on resume puts them on whichever activity comes to the front.
     */
    class LifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            dismissCheckoutDialog()
            dismissActivateDialog()
        }

        override fun onActivityResumed(activity: Activity) {
            invokeCheck()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
}
