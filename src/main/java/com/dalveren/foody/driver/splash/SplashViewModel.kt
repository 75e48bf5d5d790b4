/*
 * Decides, while the splash screen is up, whether a stored login can be reused and where the user
 * goes next. checkLoginState starts the flow. If the user is not logged in it goes straight to the
 * main page. Otherwise it starts a delayed loading indicator and a token login capped at 30
 * seconds. The result then picks one path: success, timeout, fraud block, cancelled flow or other
 * failure. Each path ends in navigation, a dialog or a logout that finishes the activity. The only
 * state shared across calls is the indicator job and an optional login observer that onCleared
 * unregisters.
 */
package com.dalveren.foody.driver.splash

import android.widget.Toast
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.events2.LifecycleCallback
import app.log3.LogManager
import app.login.model.ErrorApiResult
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.global.init.tasks.apm.NetworkQualityTask
import com.dalveren.foody.driver.login.LoginUtils.getFlowErrorMessage
import com.dalveren.foody.driver.login.LoginUtils.isFlowCancelled
import com.dalveren.foody.driver.login.LoginUtils.isFraudFlow
import com.dalveren.foody.driver.login.LoginUtils.isNetworkTimeout
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.business.ForceLoginAbleLogMessage
import com.dalveren.foody.driver.login.business.ForceLoginUnableLogMessage
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.widgets.ToastUtil
import java.net.SocketTimeoutException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import vn.foody.delivery.R

class SplashViewModel: ViewModel() {
    val appVersion: LiveData<String> = MutableLiveData("12.19.0")
    /**
     * Starts false and turns true only when the 3-second delay elapses before login finishes. It
     * goes back to false once any login result arrives.
     */
    private val mutableLoadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = mutableLoadingState

    /**
     * Set only in the cancelled-flow branch and kept so onCleared can detach it from
     * LoginRepository.
     */
    private var loginStateListener: LifecycleCallback? = null

    private var loadingAnimJob: Job? = null

    /**
     * Shows the indicator only for slow logins. A login that returns within 3 seconds cancels this
     * job first, so the indicator never appears.
     */
    fun delayLoadingAnim(): Job {
        return viewModelScope.launch(HandlerDispatchers.mainDispatcher) {
            delay(3000L)
            mutableLoadingState.value = true
        }
    }

    /**
     * Records the start timestamp before branching, so the end timestamp saved in
     * asyncTokenLoginWithTimeout can be paired with it. Navigation for logged-out users is still
     * launched on the main dispatcher.
     */
    fun checkLoginState(activity: SplashActivity) {
        val startTrace = ShopeeFoodAppStartTrace
        startTrace.save("loginStartTimestamp", startTrace.timestampSource.create().nowMillis())
        if(LoginServiceHelper.isLoggedIn()) {
            NetworkQualityTask.start()
            loadingAnimJob = delayLoadingAnim()
            asyncTokenLoginWithTimeout(activity)
        } else {
            viewModelScope.launch(HandlerDispatchers.mainDispatcher) {
                LoginServiceHelper.toMainPage(activity)
            }
        }
    }

    fun asyncTokenLoginWithTimeout(activity: SplashActivity): Job {
        return viewModelScope.launch(HandlerDispatchers.mainDispatcher) {
            val startToBTokenLoginTs = System.currentTimeMillis()
            LogManager.logWarning("SplashViewModel") { "asyncTokenLoginWithTimeout() >>> start, ts:${startToBTokenLoginTs}" }
            // After 30 seconds, withTimeoutOrNull cancels the login call and yields null. The null
            // is replaced by an ErrorApiResult wrapping SocketTimeoutException, so a timeout is
            // routed through the same when checks as any other result.
            val result = withTimeoutOrNull(30000L) {
                LoginServiceHelper.execFullLoginProcedure(true, "SplashPage")
            } ?: ErrorApiResult(SocketTimeoutException())

            // Cancelling before resetting the state matters. Otherwise a login finishing at, say,
            // 1 second would set false now, and the pending job would flip it to true at 3
            // seconds.
            loadingAnimJob?.cancel()
            mutableLoadingState.value = false
            val startTrace = ShopeeFoodAppStartTrace
            startTrace.save("loginEndTimestamp", startTrace.timestampSource.create().nowMillis())
            // Branches are checked in order and only the first match runs. A result that matches
            // none goes to handleFailure.
            when {
                // case - success
                result.isSuccess() -> {
                    LogManager.logWarning("SplashViewModel") { "asyncTokenLoginWithTimeout() >>> tob token login success" }
                    LoginServiceHelper.toMainPage(activity)
                }
                // case - timeout
                result.isNetworkTimeout() -> {
                    handleTimeout(activity)
                }
                // case - anti-fraud
                result.isFraudFlow() -> {
                    LogManager.logWarning("SplashViewModel") { "asyncTokenLoginWithTimeout() >>> login blocked by anti-fraud" }
                    DialogManager.showFraudDialog(result.getFlowErrorMessage()) {
                        LoginServiceHelper.logout {
                            activity.finish()
                        }
                    }
                }
                // case - duplicate
                result.isFlowCancelled() -> {
                    LogManager.logWarning("SplashViewModel") { "onDuplicate() >>> register a login status observer manually" }
                    // The outcome is left to the login flow that is already running. This observer
                    // navigates on its login event or logs out and finishes on its logout event.
                    val listener = object : LifecycleCallback {
                        override fun onLogin() {
                            LogManager.logWarning("SplashViewModel") { "onDuplicate() >>> ILoginObserve.onLogin" }
                            viewModelScope.launch { LoginServiceHelper.toMainPage(activity) }
                        }
                        override fun onLogout() {
                            LogManager.logWarning("SplashViewModel") { "onDuplicate() >>> ILoginObserve.onLogout" }
                            LoginServiceHelper.logout {
                                activity.finish()
                            }
                        }
                    }
                    LoginRepository.addObserver(listener, true)
                    // Keeping the reference lets onCleared remove it. Without that,
                    // LoginRepository would keep holding a callback that captures the activity.
                    loginStateListener = listener
                }
                else -> handleFailure(activity)
            }
        }
    }

    /**
     * If the cached token is invalid, a no-connection dialog is shown and its action calls
     * timeoutWithPortal, then finishes the activity. If the token is valid, execFakeLogin runs and
     * the user proceeds to the main page despite the timeout.
     */
    @MainThread
    private suspend fun handleTimeout(
        activity: SplashActivity) {
        if (!LoginServiceHelper.isCacheToBTokenValid("SplashViewModel")) {
            LogManager.logWarning("SplashViewModel", ForceLoginUnableLogMessage)
            LogManager.logFatal("SplashViewModel") { "handleTimeout() >>> timeout and tob token not valid in cache, show dialog and force logout" }
            DialogManager.showNoConnectionDialog(activity) {
                LoginServiceHelper.timeoutWithPortal {
                    activity.finish()
                }
            }
        } else {
            LogManager.logWarning("SplashViewModel", ForceLoginAbleLogMessage)
            LoginRepository.execFakeLogin()
            LoginServiceHelper.toMainPage(activity)
        }
    }

    /**
     * Follows the same split as handleTimeout, but an invalid token leads to an error toast and a
     * logout that finishes the activity.
     */
    @MainThread
    private suspend fun handleFailure(activity: SplashActivity) {
        if (!LoginServiceHelper.isCacheToBTokenValid("SplashViewModel")) {
            LogManager.logWarning("SplashViewModel", ForceLoginUnableLogMessage)
            val errorMessage = activity.resources.getString(R.string.server_error)
            ToastUtil.showToast(activity, errorMessage, Toast.LENGTH_LONG, ToastUtil.ToastIconType.ERROR)
            LogManager.logInfo("SplashViewModel") { "handleFailure() >>> login flow failure and tob token not valid in cache, force logout" }
            LoginServiceHelper.logout { activity.finish() }
        } else {
            LogManager.logWarning("SplashViewModel", ForceLoginAbleLogMessage)
            LoginRepository.execFakeLogin()
            LoginServiceHelper.toMainPage(activity)
        }
    }

    /**
     * Only a listener registered in the cancelled-flow branch is removed. Otherwise nothing needs
     * undoing.
     */
    override fun onCleared() {
        super.onCleared()
        loginStateListener?.let {
            LoginRepository.removeObserver(it)
            LogManager.logDebug("SplashViewModel") { "onCleared() >>> remove state listener" }
        }
    }
}
