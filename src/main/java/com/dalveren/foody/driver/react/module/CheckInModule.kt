/*
 * Exposes check-in, check-out, driver-status and selfie-upload calls to React Native JavaScript,
 * with results returned through a Promise. Check-in and selfie upload need a live current
 * activity: they reject when it is missing or gone, and otherwise pass work to that activity as a
 * CheckInInterceptor or to its CheckInViewModel on the main dispatcher. Check-out and the remote
 * status fetch run on the IO dispatcher and settle the promise from that background coroutine.
 * Driver status comes from UserManager's cache when it holds a restriction, and from the server
 * otherwise.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import driver.checkin.CheckInInterceptor
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.user.CheckInViewModel
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.model.data.source.remote.RemoteUserDataSource
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.prefs.Result2
import app.util.isActivityGone
import app.util.LazyFactory.create as lazyFactory

@XReactModule(CheckInModule.MODULE_NAME)
class CheckInModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    companion object{
        const val MODULE_NAME = "CheckIn"
        private const val TAG = "CheckInModule"
    }


    /**
     * Built through the lazy factory delegate; only getDriverStatusByCache reads it, and only when
     * the cached status has no restriction.
     */
    private val remoteDataSource by lazyFactory {
        RemoteUserDataSource()
    }

    /**
     * Returns at once; the promise is settled later inside the coroutine, either rejected here or
     * handed to the interceptor, which then becomes responsible for settling it.
     */
    @ReactMethod
    fun checkIn(promise: Promise) {
        // 检查是否需要拦截打卡
        LoginScope.launch(HandlerDispatchers.getMainDispatcher()) {
            // The activity is read when the coroutine runs on the main dispatcher, not when JS
            // calls. If it is null, the promise is rejected.
            val activity = currentActivity
            if (activity == null) {
                promise.reject(TAG, "checkIn() no current activity")
                return@launch
            }

            if (isActivityGone(activity)) {
                LogManager.logInfo(TAG) { "checkIn() >>> drop for host safelyIsDestroy=${isActivityGone(activity)}" }
                promise.reject(TAG, "checkIn() host activity is gone")
                return@launch
            }

            val host: Activity = activity

            // Only a host that implements CheckInInterceptor can handle check-in, and the promise
            // is passed on to it. For any other host the call is logged and rejected.
            when (host) {
                is CheckInInterceptor -> {
                    host.interceptCheckIn(promise)
                }
                else -> {
                    LogManager.logInfo(TAG) { "checkIn() >>> drop for host safelyIsDestroy=${isActivityGone(activity)}" }
                    promise.reject(TAG, "checkIn() host cannot handle check-in")
                }
            }
        }
    }

    /**
     * Never rejects: a Success from UserManager.updateCheckInStatus(false) resolves true, and any
     * other result is logged as fatal and resolves false, so JS must check the boolean.
     */
    @ReactMethod
    fun checkOut(promise: Promise) {
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val isSuccess = UserManager.updateCheckInStatus(false)
            if (isSuccess is Result2.Success<*>) {
                promise.resolve(true)
            } else {
                LogManager.logFatal(TAG) { "checkOut() >>> failed $isSuccess" }
                promise.resolve(false)
            }
        }
    }

    /**
     * Fire-and-forget: there is no promise, so JS gets no result or error, and the flag goes
     * straight to UserManager.updateCheckInDiff on the calling thread.
     */
    @ReactMethod
    fun updateCheckInStatus(status: Boolean) {
        UserManager.updateCheckInDiff(status)
    }

    @ReactMethod
    fun getDriverStatusByCache(promise: Promise) {
        // Read synchronously before any coroutine starts; a non-null restriction counts as a
        // usable cached status.
        val status = UserManager.getDriverStatus()

        if (status.restriction == null) {
            // No cached restriction: fetch the status from the server
            GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
                val result = remoteDataSource.getDriverStatus()
                LogManager.logDebug(TAG) { "getDriverStatusByCache(), remote get status" }
                if (result is Result2.Success<*>) {
                    // A Success that carries null data gives a null json, so the promise resolves
                    // with null.
                    val json = result.data?.toJson()
                    LogManager.logDebug(TAG) { "getDriverStatusByCache(), promise(status): $json" }
                    promise.resolve(json)
                } else {
                    // Any result that is not a Success is handled as Result2.Error, and its
                    // exception rejects the promise.
                    result as Result2.Error
                    promise.reject(result.exception)
                }
            }
        } else {
            val json = status.toJson()
            LogManager.logDebug(TAG) { "getDriverStatusByCache() >>> $json" }
            promise.resolve(json)
        }
    }

    private var moduleName: String = MODULE_NAME
    override fun getName(): String {
        return moduleName
    }

    @ReactMethod
    fun uploadSelfie(promise: Promise) {
        LogManager.logWarning(TAG) { "uploadSelfie" }
        // Only MainActivity is accepted; any other host rejects the promise, and a continued
        // upload resolves it with null.
        val activity = currentActivity as? MainActivity
        // Checked on the calling thread before launching, so a missing or gone host is rejected
        // without starting a coroutine.
        if (activity == null || isActivityGone(activity)) {
            LogManager.logInfo(TAG) { "activity=$activity" + " safelyIsDestroy=true " }
            promise.reject(TAG, "uploadSelfie() host activity is gone")
            return
        }
        LoginScope.launch(HandlerDispatchers.getMainDispatcher()) {
            // ViewModelProvider(activity) returns the CheckInViewModel held by this activity's
            // ViewModelStore and creates it if absent.
            ViewModelProvider(activity).get(CheckInViewModel::class.java).continueUploadSelfie()
            promise.resolve(null)
        }
    }
}
