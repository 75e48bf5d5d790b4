/*
 * Reacts to the account-banned push by either showing a dialog or logging the driver out.
 * applyNotification hands the work to the main-thread dispatcher in a global coroutine. If
 * ShowDialogConditionChecker allows a dialog, the coroutine waits for a foreground activity and
 * shows the banned message with the banned-account help URL. Otherwise it runs the full login
 * procedure with false straight away.
 */
package com.dalveren.foody.driver.login.tob.notification

import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.protocol.action.NotiCode
import com.dalveren.protocol.action.Notification
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.debug.ForegroundMonitor
import app.notification.push.NotificationData
import vn.foody.delivery.R

/**
 * Handles the push whose code is TOB_LOGOUT_ACCOUNT_BANNED, as matched through getNoticeCode.
 */
class AccountBannedProcessor : NotificationData {

    private val noticeCode = NotiCode.TOB_LOGOUT_ACCOUNT_BANNED.value

    override fun getNoticeCode(): Int = noticeCode

    override fun applyNotification(notification: Notification) {
        LogManager.logWarning(TAG) { "onProcess() >>> " }
        // applyNotification returns before the dialog or logout happens, and the coroutine is
        // bound to no lifecycle, so it runs on after this call.
        GlobalScope.launch(HandlerDispatchers.main) {
            if (ShowDialogConditionChecker.isConditionMet) {
                LogManager.logWarning(TAG) { "on receive account been banned push, show logout dialog." }
                // Suspends until a top activity exists, because both the dialog and the string
                // lookup need one.
                val activity = ForegroundMonitor.awaitTopActivity()
                DialogManager.showAccountNotiExceptionDialog(
                    activity,
                    activity.resources.getString(R.string.account_banned),
                    LoginConst.helpUrlLoggedInAccountBanned
                )
            } else {
                LogManager.logWarning(TAG) { "on receive account been banned push, logout directly when app is in background." }
                LoginServiceHelper.execFullLoginProcedure(false, TAG)
            }
        }
    }

    private companion object {
        private const val TAG = "AccountBannedProcessor"
    }
}
