/*
 * Finishes a ToB login once a nonce is available. It reads nonce and notifyType from the JSON,
 * runs the token login on the IO dispatcher with a 30-second limit, and saves timestamps to the
 * start trace. It then handles the result. On success it opens MainActivity and closes this
 * screen. Timeout, anti-fraud and other failures call updateButtons(false) and show a dialog or
 * toast, while a cancelled flow is only logged.
 */
package com.dalveren.foody.driver.login.viewmodule

import android.app.Activity
import android.content.Intent
import app.login.model.ErrorApiResult
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.optString
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.login.LoginUtils.getFlowErrorMessage
import com.dalveren.foody.driver.login.LoginUtils.isFlowCancelled
import com.dalveren.foody.driver.login.LoginUtils.isFraudFlow
import com.dalveren.foody.driver.login.LoginUtils.isNetworkTimeout
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import java.net.SocketTimeoutException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.LogManager
import vn.foody.delivery.R

internal suspend fun LoginViewModule.execToBNonceLoginFlow(data: JsonObject?, activity: Activity) {
    // A null data makes both values null through the safe call, and the blank check below then
    // treats that the same as a missing nonce.
    val nonce = data?.optString("nonce", "")
    val notifyType = data?.optString("notifyType", "")

    // 没有nonce
    if (nonce.isNullOrBlank()) {
        LogManager.logInfo("LoginViewModule") { "execToBNonceLogin() >>> fail to parse nonce" }
        updateButtons(false)
        ToastUtil.showToast(activity, activity.resources.getString(R.string.server_error), 1, ToastUtil.ToastIconType.ERROR)
        return
    }

    // Reached only with a usable nonce, before any network work begins.
    updateButtons(true)
    LogManager.logDebug("LoginViewModule") { "execToBNonceLogin() >>> tob otp login success with nonce:<hidden>, notifyType[$notifyType]\nstart tob token login" }
    // 如果存在nonce就登录, 返回结果, null就是超时异常了
    val apiResult = withContext(HandlerDispatchers.getIoDispatcher()) {
        // withTimeoutOrNull yields null after 30000 ms (30 s). The elvis turns that null into an
        // ErrorApiResult wrapping SocketTimeoutException, so apiResult is never null in the when
        // below.
        withTimeoutOrNull(30000L) {
            LoginServiceHelper.execTokenLoginWithNonce(nonce)
        } ?: ErrorApiResult(SocketTimeoutException())
    }

    // 记录结束登录时间
    ShopeeFoodAppStartTrace.apply {
        // Saved for every outcome, success or failure, before the result is examined.
        save("loginEndTimestamp", timestampSource.create().nowMillis())
    }

    when {

        // 登录成功进入home页
        apiResult.isSuccess() -> {
            progressVisible.value = false
            LogManager.logWarning("LoginViewModule") { "execToBNonceLogin() >>> tob token login success" }
            val intent = Intent(activity, MainActivity::class.java)
            // 记录跳转页面时间
            ShopeeFoodAppStartTrace.apply {
                save("navStartTimestamp", timestampSource.create().nowMillis())
                // Captures the login state after the token login has returned, just before
                // navigation.
                save("isLogin", LoginServiceHelper.isLoggedIn())
            }
            activity.startActivity(intent)
            // Finishing after startActivity keeps the login screen from remaining beneath
            // MainActivity.
            activity.finish()
        }

        // 超时
        apiResult.isNetworkTimeout() -> {
            updateButtons(false)
            LogManager.logFatal("LoginViewModule") { "execToBNonceLogin() >>> failure due to Timeout" }
            DialogManager.showNoConnectionDialog(activity)
        }

        // antifraud
        apiResult.isFraudFlow() -> {
            LogManager.logWarning("LoginViewModule") { "execToBNonceLogin() >>> login blocked by anti-fraud" }
            updateButtons(false)
            // The callback is empty, so closing the dialog triggers nothing further here.
            DialogManager.showFraudDialog(apiResult.getFlowErrorMessage()) {}
        }

        // 登录流程已在执行
        apiResult.isFlowCancelled() -> LogManager.logWarning("LoginViewModule") { "execToBNonceLogin() >>> already exec login flow" }

        // 服务异常
        else -> {
            // Any failed result not matched by the earlier checks ends here with a generic server
            // error toast.
            LogManager.logInfo("LoginViewModule") { "execToBNonceLogin() >>> fail due to some reason" }
            updateButtons(false)
            ToastUtil.showToast(activity, activity.resources.getString(R.string.server_error), 1, ToastUtil.ToastIconType.ERROR)
        }
    }

}
