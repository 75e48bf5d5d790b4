/*
 * Handles the push sent when this device has been logged out by a login elsewhere.
 * applyNotification logs and launches a main-dispatcher coroutine. If ShowDialogConditionChecker's
 * condition is not met, the coroutine starts the full login procedure right away. If it is met,
 * the coroutine gets the top activity and shows an account exception dialog with the
 * multiple-device text and help URL.
 */
package com.dalveren.foody.driver.login.tob.notification

import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.notification.push.NotificationData
import vn.foody.delivery.R
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.protocol.action.NotiCode
import com.dalveren.protocol.action.Notification
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * >> 多设备登录，当前设备被踢下线
 */
class MultipleLoginProcessor : NotificationData {

    private val notiCode: Int = NotiCode.TOB_LOGOUT_MULTIPLE_DEVICE_LOGIN.value

    override fun getNoticeCode(): Int {
        return notiCode
    }

    override fun applyNotification(notification: Notification) {
        LogManager.logWarning(TAG) { "onProcess() >>> " }
        // Both branches run later in a GlobalScope coroutine, so applyNotification returns before
        // either the logout or the dialog happens.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            if (!ShowDialogConditionChecker.isConditionMet) {
                LogManager.logWarning(TAG) { "on receive device been kicked push, logout directly when app is in background." }
                LoginServiceHelper.execFullLoginProcedure(false, TAG)
                // Exits the coroutine so the dialog is not also shown after the direct procedure.
                return@launch
            } else {
                LogManager.logWarning(TAG) { "on receive device been kicked push, show logout dialog." }
            }

            val activity = ForegroundMonitor.awaitTopActivity()
            // The message is read from the activity's resources, so it follows that activity's
            // configuration.
            DialogManager.instance.showAccountNotiExceptionDialog(activity, activity.resources.getString(R.string.account_multiple_device_login), LoginConst.helpUrlMultipleLogin)
        }
    }

    companion object {
        private const val TAG = "MultipleLoginProcessor"
    }
}
