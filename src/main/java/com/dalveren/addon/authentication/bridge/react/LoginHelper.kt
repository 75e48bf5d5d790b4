package com.dalveren.addon.authentication.bridge.react

import android.app.Activity
import app.activity.listener.ActivityListener
import app.login.LoginParams
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

/**
 * GALogin's per-screen helper: hands the login calls on to the app's login launcher.
 */
class LoginHelper(private val provider: ActivityListener) : ReactBaseModuleHelper() {

    fun showLogin(activity: Activity, params: LoginParams) {
        provider.launch(activity, params)
    }

    fun logout() {
        provider.dismiss()
    }
}
