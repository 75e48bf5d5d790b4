/*
 * Opens the login TCP connection with a 30-second limit, then either moves on to the nonce fetch
 * or reports the failure. A timeout makes withTimeoutOrNull return null, which is turned into an
 * ErrorApiResult wrapping SocketTimeoutException, so it goes through the same checks as repository
 * errors. Failures clear the loading flag, except in the fraud and cancelled branches, which leave
 * it as it was.
 */
package com.dalveren.foody.driver.login.viewmodule

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.login.model.ErrorApiResult
import vn.foody.delivery.R
import app.log3.LogManager
import com.dalveren.foody.driver.login.LoginUtils.getFlowErrorMessage
import com.dalveren.foody.driver.login.LoginUtils.isFlowCancelled
import com.dalveren.foody.driver.login.LoginUtils.isFraudFlow
import com.dalveren.foody.driver.login.LoginUtils.isNetworkTimeout
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.widgets.ToastUtil
import java.net.SocketTimeoutException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun LoginViewModule.runConnection(isSignup: Boolean, activity: FragmentActivity) {
    // Signup shows no spinner here, and the success path leaves loading set as it is for the next
    // step.
    if (isSignup.not()) loading.value = true

    val result = withTimeoutOrNull(30 * 1000L) {
        LoginRepository.runTcpConnect()
    } ?: ErrorApiResult(SocketTimeoutException())

    // Order matters: success is checked first, then timeout, fraud and cancel, and any other
    // result falls to the generic network-error toast.
    when {
        result.isSuccess() -> {
            LogManager.logWarning("LoginViewModule") {
                "execConnection() >>> connection build success"
            }

            launchFetchNonce(activity, isSignup)
        }

        result.isNetworkTimeout() -> {
            loading.value = false

            // network error
            LogManager.logFatal("LoginViewModule") {
                "execConnection() >>> failure due to Timeout"
            }
            DialogManager.showNoConnectionDialog(activity)
        }

        result.isFraudFlow() -> {
            // do nothing
        }

        result.isFlowCancelled() -> LogManager.logWarning("LoginViewModule") {
            "execConnection() >>> already exec login flow"
        }

        else -> {
            LogManager.logInfo("LoginViewModule") {
                "execConnection() >>> failure due to some reason"
            }
            loading.value = false
            ToastUtil.showToast(
                activity,
                activity.resources.getString(R.string.network_error),
                Toast.LENGTH_LONG,
                ToastUtil.ToastIconType.ERROR
            )
        }
    }
}
