package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.log3.LogManager.logWarning

@XReactModule("Logout")
class LogoutModule(
    reactContext: ReactApplicationContext,
) : BaseReactModule(
    reactContext
) {

    @ReactMethod
    fun logout(redirect: Boolean, promise: Promise?) {
        logWarning(TAG) { "Request to logout." }
        // There is no login check here. LoginServiceHelper's logout takes no redirect flag,
        // so it is not passed on.
        LoginServiceHelper.logout()
        promise?.resolve(null)
    }

    companion object {
        const val TAG = "LogoutModule"
    }
}
