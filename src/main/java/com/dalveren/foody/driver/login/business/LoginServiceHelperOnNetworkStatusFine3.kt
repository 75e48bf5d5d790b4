/*
 * Reruns the full login procedure once the network is back, allowing it 30 seconds, then waits for
 * a top activity before branching on the result. Success, timeout, cancellation and any other
 * failure are only logged. An anti-fraud result also shows the fraud dialog, whose action calls
 * reloginOnce.
 */
package com.dalveren.foody.driver.login.business

import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.login.model.ErrorApiResult
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.ui.DialogManager
import java.net.SocketTimeoutException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun reloginOnNetworkStatusFine() {
    // withTimeoutOrNull gives null when the 30000 ms limit passes or the block yields null, and
    // the elvis then supplies an error wrapping SocketTimeoutException, so the checks below never
    // see null.
    var result = withTimeoutOrNull(30000L) {
        // 自动 re.connect core-server
        LoginServiceHelper.execFullLoginProcedure(true, "onNetworkStatusFine")
    } ?: ErrorApiResult(SocketTimeoutException())

    // 忽略 Activity 处理
    ForegroundMonitor.awaitTopActivity()

    // The first matching branch wins, so success is checked before any error.
    when {
        result.isSuccess() ->
            // 等同 re.connect core-server 成功
            LogManager.logWarning("LoginServiceHelper") {
                "onNetworkStatusFine() >>> tob-token re.login success"
            }

        LoginUtils.isNetworkTimeout(result) ->
            // network timeout
            LogManager.logFatal("LoginServiceHelper") {
                "onNetworkStatusFine() >>> tob-token re.login failure with timeout issue"
            }

        LoginUtils.isFraudFlow(result) ->
            // 提示用户 anti-fraud
            run {
                LogManager.logWarning("LoginServiceHelper") {
                    "onNetworkStatusFine() >>> login blocked by anti-fraud"
                }
                // The dialog's callback retries through reloginOnce rather than rerunning this
                // procedure.
                DialogManager.showFraudDialog(LoginUtils.getFlowErrorMessage(result)) {
                    LoginServiceHelper.reloginOnce()
                }
            }

        LoginUtils.isFlowCancelled(result) ->
            LogManager.logWarning("LoginServiceHelper") {
                "onNetworkStatusFine() >>> already exec login flow"
            }

        else ->
            LogManager.logFatal("LoginServiceHelper") {
                "onNetworkStatusFine() >>> tob-token re.login failure with fatal issue, result[${result.getValue()}]"
            }
    }
}
