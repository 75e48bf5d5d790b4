/*
 * Implements AppRestarter by delegating environment checks and process termination to DeviceSafety
 * and returning the ClientInfo given at construction. updateAppInfo reads the advertising ID
 * asynchronously and reports it to the listener as a Result2, failing when the string names an
 * AdvertisingIdError constant.
 */
package com.dalveren.foody.driver.login

import android.content.Context
import app.concurrent.HandlerDispatchers
import app.info.AdvertisingIdProvider
import app.info.AdvertisingIdResponse
import app.info.ClientInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.restart.AppRestarter
import app.result.Result2
import app.runtime.DeviceSafety

class FoodyApplicationProvider(private val appData: ClientInfo) : AppRestarter {

    override fun canRestart(context: Context): Boolean {
        return DeviceSafety.isSafeEnvironment()
    }

    override fun isForeground(context: Context): Boolean {
        return DeviceSafety.isCompromised()
    }

    override fun updateAppInfo(context: Context, listener: AdvertisingIdProvider) {
        // GlobalScope is not tied to any lifecycle, so the listener is called whenever this
        // coroutine completes.
        GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            val adsId = DeviceSafety.getAdvertisingId()
            // Checking contains first keeps valueOf from throwing, so "NoGoogleService" fails with
            // "GooglePlayServicesNotAvailableException", while any other string, including "",
            // succeeds.
            val result = if (AdvertisingIdError.contains(adsId)) {
                val message = AdvertisingIdError.valueOf(adsId).message
                Result2.failWithMessage<AdvertisingIdResponse>(message)
            } else {
                Result2.okWith(AdvertisingIdResponse(adsId))
            }
            listener.request(result)
        }
    }

    override fun getAppInfo(): ClientInfo {
        return appData
    }

    override fun restartApp() {
        LogManager.logWarning("FoodyApplicationProvider") { "restartApp() >>> " }
        DeviceSafety.killProcess()
    }
}
