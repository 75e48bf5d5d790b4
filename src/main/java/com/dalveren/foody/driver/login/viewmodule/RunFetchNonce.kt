/*
 * Runs the ToB SDK login to obtain a nonce and acts on the result. A user cancel returns early
 * with loading cleared. Other exceptions, coroutine cancellation included, are wrapped in
 * ErrorApiResult so the when below can sort them. On success the result value goes to the nonce
 * login. On cancellation a broadcast receiver is registered to receive the nonce later, and any
 * other failure shows a server error toast.
 */
package com.dalveren.foody.driver.login.viewmodule

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.debug.AppContextHolder
import app.login.model.ErrorApiResult
import app.log3.LogManager
import vn.foody.delivery.R
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.flow.ToBSDKLoginCancelException
import com.dalveren.foody.driver.widgets.ToastUtil
import java.util.concurrent.CancellationException
import com.google.gson.JsonObject

internal suspend fun LoginViewModule.runFetchNonce(activity: FragmentActivity, isSignup: Boolean) {
    val result = try {
        LoginRepository.execToBSDKLogin(activity, isSignup)
    } catch (e: ToBSDKLoginCancelException) {
        LogManager.logWarning("LoginViewModule") {
            "execFetchNonce() >>> cancel login flow by user:$e"
        }
        loading.value = false
        return
    } catch (e: CancellationException) {
        LogManager.logFatal("LoginViewModule") {
            "execFetchNonce() >>> fetch nonce failed cause of suspend func cancelled"
        }
        ErrorApiResult(e)
    } catch (e: Exception) {
        LogManager.logInfo("LoginViewModule") {
            "execFetchNonce() >>> tob login page fail due to some reason:$e"
        }
        ErrorApiResult(e)
    }

    loading.value = false

    when {
        result.isSuccess() -> {
            LogManager.logDebug("LoginViewModule") {
                "execFetchNonce() >>> login success"
            }
            // A value that is not a JsonObject becomes null through the safe cast instead of
            // throwing.
            launchToBNonceLogin(activity, result.getValue() as? JsonObject)
        }

        (result as? ErrorApiResult)?.exception is CancellationException -> {
            LogManager.logWarning("LoginViewModule") {
                "execFetchNonce() >>> register broadcast receiver for receiving nonce"
            }
            LoginServiceHelper.registerLoginBroadcastReceiver(AppContextHolder.requireContext())
        }

        else -> {
            ToastUtil.showToast(
                activity,
                activity.resources.getString(R.string.server_error),
                Toast.LENGTH_LONG,
                ToastUtil.ToastIconType.ERROR
            )

            LogManager.logFatal("LoginViewModule") {
                "execFetchNonce() >>> login failure"
            }
        }
    }
}
