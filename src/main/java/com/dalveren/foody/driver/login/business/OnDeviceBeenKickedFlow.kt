/*
 * Handles the device being kicked from its account. If no user is logged in, it logs a fatal
 * message and does nothing else. In the background it logs out immediately; in the foreground it
 * shows a dialog instead.
 */
package com.dalveren.foody.driver.login.business

import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.log3.LogManager
import vn.foody.delivery.R

import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.ui.DialogManager

internal suspend fun onDeviceBeenKicked() {
    if (!LoginServiceHelper.isLoggedIn()) {
        LogManager.logFatal("LoginServiceHelper", OnDeviceBeenKickedNotInLoginState)
        return
    }
    if (!ForegroundMonitor.isForeground()) {
        LogManager.logWarning("LoginServiceHelper", OnDeviceBeenKickedLogoutDirect)
        LoginServiceHelper.logout()
    } else {
        LogManager.logWarning("LoginServiceHelper", OnDeviceBeenKickedShowDialog)
        // Suspends until a top activity exists to host the dialog, which shows the
        // multiple-device-login title and help link.
        val activity = ForegroundMonitor.awaitTopActivity()
        DialogManager.showAccountNotiExceptionDialog(
            activity = activity,
            title = AppContextHolder.getContext().resources.getString(R.string.account_multiple_device_login),
            url = LoginConst.helpUrlMultipleLogin
        )
    }
}
