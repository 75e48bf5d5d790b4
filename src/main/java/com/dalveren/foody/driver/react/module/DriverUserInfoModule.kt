/*
 * Exposes the logged-in driver's data to React Native JavaScript through promise-based bridge
 * methods. Every outcome resolves the promise, and failures or mismatches resolve null instead of
 * rejecting. Tier level and user id are read at once on the calling thread. Cached profile checks
 * run on the immediate handler dispatcher, server profile fetches run on the IO dispatcher in
 * LoginScope, and wallet requests go to WalletDiff.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.wallet.WalletDiff
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.prefs.Result2

@XReactModule(DriverUserInfoModule.TAG)
class DriverUserInfoModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    companion object {
        /**
         * Name under which the module is registered and the tag used for its log lines.
         */
        const val TAG = "DriverUserInfo"
    }

    @ReactMethod
    fun getTierLevelInfo(promise: Promise) {
        val tierLevel = UserManager.getTierLevelLiveData().value
        // Anything other than Result2.Success, including a LiveData with no value yet, resolves
        // null instead of rejecting.
        promise.resolve(
            if (tierLevel is Result2.Success) {
                tierLevel.data.toJson()
            } else {
                null
            }
        )
    }

    @ReactMethod
    fun getUserId(promise: Promise) {
        // The id is written to the debug log and returned as it is, without being checked for
        // null.
        val userId = LoginRepository.getLoginData().getUserIdText()
        LogManager.logDebug(TAG) { "userId = $userId" }

        promise.resolve(userId)
    }

    @ReactMethod
    fun getUserProfileInfoByCache(promise: Promise) {
        GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            // The string returned here is parsed as a UserProfileResponse JSON document, and the
            // same raw string is what JavaScript receives.
            val profileCached = UserManager.getUserId()
            LogManager.logDebug(TAG) { "getUserProfileInfoByCache()," + profileCached }
            // A parse failure or a missing profile gives null, so the id check below fails and
            // null is resolved, unless the login id is null too.
            val profileCachedUserId =
                ConfigManagerHolder.getAppConfigManager().getGson().safelyFromJsonString(
                    profileCached,
                    UserProfileResponse::class.java
                )?.profile?.id

            // Only hand out the cached profile when it belongs to the logged-in user
            if (profileCachedUserId == LoginRepository.getLoginData().getUserIdText()) {
                LogManager.logDebug(TAG) { "getUserProfileInfoByCache(), promise(cache)" }
                promise.resolve(profileCached)
            } else {
                LogManager.logDebug(TAG) { "getUserProfileInfoByCache(), promise(null)" }
                promise.resolve(null)
            }
        }
    }

    @ReactMethod
    fun getUserProfileInfoByServer(promise: Promise) {
        // The coroutine runs in LoginScope, so the fetch is tied to that scope rather than to the
        // module.
        LoginScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val userProfile = UserManager.getUserProfileRsp()
            if (userProfile is Result2.Success<UserProfileResponse>) {
                LogManager.logWarning(TAG) { "getUserProfileInfoByServer() >>> request success about api/driver/profile" }
                promise.resolve(userProfile.data.toJson())
                // The promise is resolved before this runs, so JavaScript gets the profile without
                // waiting for the metadata fetch.
                UserManager.fetchDriverMetaData()
            } else {
                LogManager.logFatal(TAG) { "getUserProfileInfoByServer() >>> request failure about api/driver/profile" }
                promise.resolve(null)
            }
        }
    }

    @ReactMethod
    fun getWalletInfo(cacheAge: Int, promise: Promise) {
        // WalletDiff receives the promise and cacheAge unchanged and is the one that resolves the
        // promise.
        return WalletDiff.getWalletInfo(cacheAge, promise)
    }

}
