/*
 * Handles account-change pushes by turning the JSON body into an AccountChangeInfo and reacting to
 * its employment status values. Parsing happens on the caller's thread. The reaction runs in a
 * LoginScope coroutine on the IO dispatcher. Status 2 is double-checked through confirmStatus,
 * which may hand off to execTerminate on the main dispatcher to log out or show a dialog. A 4-to-3
 * change shows an onboarding notification or page. Every other case just refetches user status.
 */
package com.dalveren.foody.driver.user.push

import androidx.annotation.WorkerThread
import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import model.alwaysFalse
import app.notification.push.PushDetailListener
import app.notify.UrlNotificationHandler
import app.prefs.Result2
import app.push.SourcedPushMessage
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.user.UserManager
import driver.profile.AccountChangeInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.PlatformSystemData

object AccountStatusChangedProcessor : PushDetailListener {
    private const val TAG = "AccountStatusChangedProcessor"
    /**
     * Every path marks the push read, including rejected ones, so an unusable push is still
     * consumed.
     */
    override fun onPushDetail(message: SourcedPushMessage, fromPersistence: Boolean) {
        val dataSection = message.data
        val pushBody: JsonObject? = dataSection?.body
        // A missing data section or body both land here, because the safe call yields null.
        if (pushBody == null) {
            logInfo(TAG) { "ignore this push about account because it's invalid." }
            PushProcessor.markPushRead(PushProcessor.buildPushItem(message, fromPersistence))
            return
        }

        // Parse failures come back as null instead of throwing, so they are handled by the check
        // below.
        val accountInfo = Gsons.defaultGson.safelyFromJsonElement<AccountChangeInfo>(pushBody, AccountChangeInfo::class.java)
        if (accountInfo == null) {
            logInfo(TAG){"ignore this push about account because parse it failed."}
            PushProcessor.markPushRead(PushProcessor.buildPushItem(message, fromPersistence))
            return
        }

        logWarning(TAG) { "receive a push about account. $accountInfo." }

        // The push is marked read right after this coroutine is scheduled, without waiting for the
        // status handling to finish.
        LoginScope.launch(HandlerDispatchers.ioDispatcher) {
            // Branch order matters. Status 2 is checked first, so it never reaches isTerminate,
            // which needs the new status to be 3.
            if (accountInfo.employmentStatus == 2) {
                logFatal(TAG) { "onPushMessageReceived() >>> on receiving terminate status, make confirm" }
                confirmStatus()
            } else if (accountInfo.isTerminate()) {
                logWarning(TAG) { "onPushMessageReceived() >>> first active driver" }
                // In the background a system notification carries ONBOARDING_ROUTE. In the
                // foreground the same guidance page is opened directly, and nothing happens if no
                // IReactService is loaded.
                if (!ForegroundMonitor.isForeground()) {
                    val notifyData = NotificationData<PlatformSystemData?>(
                            title = Utils.getResString(R.string.signup_onboard_dialog_title),
                            content = Utils.getResString(R.string.signup_onboard_dialog_msg),
                            data = PlatformSystemData(ONBOARDING_ROUTE)
                    )
                    UrlNotificationHandler.showNotifyMessage(notifyData)
                } else {
                    SpearServiceLoader.getService(IReactService::class.java)?.openRNPage("@shopee-rn/main/FIRST_ENTRY_GUIDANCE")
                }
                // This branch passes false, while the other branches use getUserStatus's default
                // argument.
                UserManager.getUserStatus(false)
            } else if (accountInfo.alwaysFalse()) {
                logWarning(TAG) { "onPushMessageReceived() >>> Broken Vehicle state, call driver status api to confirm" }
                UserManager.getUserStatus()
            } else {
                logWarning(TAG) { "onPushMessageReceived() >>>  ${accountInfo.employmentStatus}, invoke UserManager.getUserStatus()" }
                UserManager.getUserStatus()
            }
        }
        PushProcessor.markPushRead(PushProcessor.buildPushItem(message, fromPersistence))
    }


    @WorkerThread
    private suspend fun confirmStatus() {
        logWarning(TAG) { "confirmStatus() >>> start fetching" }
        // The push alone does not trigger termination. The fresh server status decides it.
        val status = UserManager.getUserStatus()
        when (status) {
            is Result2.Error -> {
                val exception = status.exception
                // An error leads to termination only if it is a BizException with code 1004. Any
                // other failure is just logged.
                if (exception is BizException && exception.code != null && exception.code == 1004) {
                    logFatal(TAG) { "confirmStatus() >>> fetched error as expected" }
                    execTerminate()
                } else {
                    logFatal(TAG) { "confirmStatus() >>> fetched error out of expect, details:\n$exception" }
                }
            }
            is Result2.Success -> {
                // For example, if the push said 2 but the fetch returns status 5, nothing happens.
                if (status.data.employmentStatus != 2) {
                    logWarning(TAG) { "confirmStatus() >>> not TERMINATE status[${status.data.employmentStatus}], do nothing" }
                } else {
                    logFatal(TAG) { "confirmStatus() >>> fetched success but status is Terminate" }
                    execTerminate()
                }
            }
        }
    }

    @WorkerThread
    private suspend fun execTerminate() {
        // Skipping when logged out prevents a second logout or a dialog after the session has
        // already ended.
        if (!LoginServiceHelper.isLoggedIn()) {
            logFatal(TAG) { "execTerminate() >>> already logout, do nothing" }
            return
        }

        // Logout and the dialog both run on the main dispatcher, and the caller resumes on IO
        // afterwards.
        withContext(HandlerDispatchers.mainDispatcher) {
            // If the dialog condition is not met, the user is logged out silently. Otherwise the
            // dialog is shown on the current top activity, with that activity's string resource.
            if (!ShowDialogConditionChecker.isConditionMet) {
                logWarning(TAG) { "execTerminate() >>> logout directly." }
                LoginServiceHelper.logout()
            } else {
                logWarning(TAG) { "execTerminate() >>> show logout dialog." }
                ForegroundMonitor.awaitTopActivity().apply {
                    DialogManager.showAccountNotiExceptionDialog(this,
                            resources.getString(R.string.account_banned), LoginConst.helpUrlLoggedInAccountBanned)
                }
            }
        }
    }

    /**
     * Returns true only for old 4 and new 3. Old 4 with new null, or old null, returns false.
     */
    private fun AccountChangeInfo.isTerminate(): Boolean {
        return this.oldEmploymentStatus != null && this.oldEmploymentStatus == 4 &&
                this.employmentStatus != null && this.employmentStatus == 3

    }

    private const val ONBOARDING_ROUTE = "foody://driver/rn/@shopee-rn/main/FIRST_ENTRY_GUIDANCE"

}
