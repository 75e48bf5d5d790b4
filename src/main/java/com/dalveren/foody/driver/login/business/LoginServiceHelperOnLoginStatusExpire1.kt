/*
 * Reacts to an expired login session in one of three ways, checked in order. With no login state,
 * it only logs and stops. In the background, it logs and calls reloginOnce with no UI. In the
 * foreground, it waits for the top activity and shows the account-exception dialog with the
 * session-expiry text and help link.
 */
package com.dalveren.foody.driver.login.business

import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.log3.LogManager
import vn.foody.delivery.R
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.ui.DialogManager

internal suspend fun reloginOnLoginStatusExpire() {
    // step 1: 检查当前登录状态
    if (!LoginServiceHelper.checkInLoginState()) {
        LogManager.logFatal("LoginServiceHelper", LoginServiceHelperOnLoginStatusExpire1_1)
        return
    }

    // step 2: 检查当前前后台状态
    if (!ForegroundMonitor.checkInForegroundState()) {
        LogManager.logWarning("LoginServiceHelper", LoginServiceHelperOnLoginStatusExpire1_3)
        // 无感重登
        LoginServiceHelper.reloginOnce()
        // This return keeps the background path from also showing the dialog.
        return
    }

    LogManager.logWarning("LoginServiceHelper", LoginServiceHelperOnLoginStatusExpire1_2)

    // 等待当前 Top Activity
    val activity = ForegroundMonitor.awaitTopActivity()
    // 弹出提示重登
    DialogManager.showAccountNotiExceptionDialog(
        activity,
        AppContextHolder.requireContext().resources.getString(R.string.account_session_expiry),
        LoginConst.helpUrlLoginExpire
    )
}
