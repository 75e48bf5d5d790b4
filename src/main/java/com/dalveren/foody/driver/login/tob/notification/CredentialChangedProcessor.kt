/*
 * Reacts to the credential-changed logout push by ending the session. applyNotification launches a
 * main-dispatcher coroutine. When ShowDialogConditionChecker's condition is unmet, the coroutine
 * runs the full login procedure at once. Otherwise it shows an account exception dialog on the top
 * activity with the credential-change text and help URL.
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
 * >> 凭据变更
 */
class CredentialChangedProcessor : NotificationData {

    private val notiCode: Int = NotiCode.TOB_LOGOUT_CREDENTIAL_CHANGED.value

    override fun getNoticeCode(): Int = notiCode

    override fun applyNotification(notification: Notification) {
        LogManager.logWarning(TAG) { "onProcess() >>> " }
        // GlobalScope makes this method return at once, with the work not bound to any lifecycle;
        // the notification argument itself is never read.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            if (!ShowDialogConditionChecker.isConditionMet) {
                LogManager.logWarning(TAG) { "on receive credential changed push, logout directly when app is in background." }
                LoginServiceHelper.execFullLoginProcedure(false, TAG)
                // return@launch leaves only the coroutine, so no dialog follows the direct
                // procedure.
                return@launch
            } else {
                LogManager.logWarning(TAG) { "on receive credential changed push, show logout dialog." }
            }
            // The dialog needs an Activity for its context and string resources, so it is fetched
            // inside the coroutine.
            val activity = ForegroundMonitor.awaitTopActivity()
            DialogManager.instance.showAccountNotiExceptionDialog(
                activity,
                activity.resources.getString(R.string.account_attribute_change),
                LoginConst.helpUrlCredentialChanged
            )
        }
    }

    companion object {
        private const val TAG = "CredentialChangedProcessor"
    }
}
