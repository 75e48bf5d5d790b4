/*
 * Runs the driver login screen: it holds the LiveData the screen observes (loading, button state,
 * progress, version, error code) and starts login, signup, nonce and mock flows as coroutines on
 * the main handler dispatcher. A login tap takes the token path when the repository holds a
 * non-blank token; otherwise it runs the one-time header setup and then the connection flow, which
 * signup always uses. Token and mock login race their request against a 30 second limit, turn a
 * timeout into an error result and record a trace timestamp. They then branch to the main page, a
 * dialog, a silent cancel or an error fallback. A flag saved with instance state makes a recreated
 * screen watch the shared login result once and continue with nonce login.
 */
package com.dalveren.foody.driver.login.viewmodule

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder
import com.google.gson.JsonObject
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.global.init.tasks.LoginInitTask
import com.dalveren.foody.driver.global.init.tasks.apm.NetworkQualityTask
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.login.LoginUtils.getFlowErrorMessage
import com.dalveren.foody.driver.login.LoginUtils.isFlowCancelled
import com.dalveren.foody.driver.login.LoginUtils.isFraudFlow
import com.dalveren.foody.driver.login.LoginUtils.isNetworkTimeout
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.ErrorApiResult
import app.state2.OnceValue
import vn.foody.delivery.R

class LoginViewModule : ViewModel(), LifecycleObserver {

    companion object {
        private const val LOG_TAG: String = "LoginViewModule"
        private const val BUNDLE_OBSERVE_ACTION_LOGIN = "BUNDLE_OBSERVE_ACTION_LOGIN"
    }

    /**
     * Fixed value that is never updated; it is exposed only as read-only LiveData through
     * getVersion.
     */
    private val version: LiveData<String> = MutableLiveData("12.19.0")

    /**
     * Other code in the module can set this, but callers outside see only the read-only alias
     * below. The token and mock flows set it true before the request and false on every branch
     * except success, where the activity finishes instead.
     */
    internal val loading = MutableLiveData(false)
    private val loadingState: LiveData<Boolean> = loading

    /**
     * updateButtons changes this together with signupEnabled and progressVisible; all three start
     * in the idle state of enabled buttons and no progress.
     */
    private val loginEnabled = MutableLiveData(true)
    private val loginEnabledState: LiveData<Boolean> = loginEnabled

    private val signupEnabled = MutableLiveData(true)

    private val signupEnabledState: LiveData<Boolean> = signupEnabled

    internal val progressVisible = MutableLiveData(false)
    private val progressVisibleState: LiveData<Boolean> = progressVisible

    /**
     * Has no initial value, so observers get nothing until setErrorCode is first called.
     */
    private val errorCode: MutableLiveData<Int?> = MutableLiveData()
    private val errorCodeState: LiveData<Int?> = errorCode


    /**
     * Guards initLoginTaskOnce so header setup runs at most once for each ViewModel instance, even
     * if both login and signup are tapped.
     */
    private val initTaskStarted = AtomicBoolean(false)

    /**
     * Coroutines launched in viewModelScope are cancelled when the ViewModel is cleared, so a flow
     * still running then does not finish its branch.
     */
    private fun launchExecConnection(activity: FragmentActivity, isSignUp: Boolean) =
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {
            runConnection(isSignUp, activity)
        }

    /**
     * Takes the activity first, unlike launchExecConnection, which takes it after isSignUp
     * internally.
     */
    internal fun launchFetchNonce(activity: FragmentActivity, isSignUp: Boolean) =
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {
            runFetchNonce(activity, isSignUp)
        }

    /**
     * 点击登录
     * @param activity
     */
    fun login(activity: FragmentActivity) {
        // Started before the branch, so both login paths run with it.
        NetworkQualityTask.start()

        // case1:存在b token
        if (!LoginRepository.getLoginData().token.isNullOrBlank()) {
            LogManager.logWarning(LOG_TAG) { "login: ToB token exists, login with token" }
            launchToBTokenLogin(activity)
        } else { // case2:不存在b token
            LogManager.logWarning(LOG_TAG) { "login: no ToB token, exec connection" }
            // Header setup has to come before the connection launch; signup keeps the same order.
            initLoginTaskOnce(activity.application)
            launchExecConnection(activity, false)
        }
    }

    fun signup(activity: FragmentActivity) {
        LogManager.logWarning(LOG_TAG) { "signup: exec connection" }
        // 先初始化再登录
        initLoginTaskOnce(activity.application)
        launchExecConnection(activity, true)
    }

    /**
     * nonce登录
     * @param activity
     * @param loginRequestParams
     */
    internal fun launchToBNonceLogin(activity: Activity, loginRequestParams: JsonObject?) =
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {
            execToBNonceLoginFlow(loginRequestParams, activity)
        }


    private fun launchToBTokenLogin(activity: FragmentActivity) =
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {
            loading.setValue(true)
            // withTimeoutOrNull gives null once 30 * 1000 = 30000 ms pass, and that null is
            // replaced by an error wrapping SocketTimeoutException, so a timeout goes through the
            // same when as any other result.
            val apiResult: ApiResult<*> = withTimeoutOrNull(30 * 1000) {
                execFullLoginForLoginPage()
            } ?: ErrorApiResult(SocketTimeoutException())
            // Recorded for every outcome, before branching, so the timestamp marks when the
            // request ended and not the navigation.
            ShopeeFoodAppStartTrace.save("loginEndTimestamp", ShopeeFoodAppStartTrace.timestampSource.create().nowMillis())
            // Branches are tried in order and only the first match runs. A successful result
            // leads to the main page.
            when {
                apiResult.isSuccess() -> { // 跳转到主页面
                    LogManager.logWarning(LOG_TAG) { "ToB token login: go to main page" }
                    val intent = Intent(activity, MainActivity::class.java)
                    ShopeeFoodAppStartTrace.save("navStartTimestamp", ShopeeFoodAppStartTrace.timestampSource.create().nowMillis())
                    ShopeeFoodAppStartTrace.save("isLogin", LoginServiceHelper.isLoggedIn())
                    // Finishing the login activity right after starting MainActivity keeps Back
                    // from returning to the login screen.
                    activity.startActivity(intent)
                    activity.finish()
                }
                apiResult.isNetworkTimeout() -> { // 超时
                    handleToBTokenLoginTimeout(activity)
                }
                apiResult.isFraudFlow() -> {
                    loading.setValue(false)
                    LogManager.logWarning(LOG_TAG) { "ToB token login: fraud flow" }
                    DialogManager.showFraudDialog(
                        apiResult.getFlowErrorMessage()
                    ) { }
                }
                // Only stops loading; no message or dialog is shown.
                apiResult.isFlowCancelled() -> { // 风控取消
                    loading.setValue(false)
                    LogManager.logWarning(LOG_TAG) { "ToB token login: flow cancelled" }
                }
                else -> { // 其余错误代码
                    handleToBTokenLoginFailure(activity)
                }
            }
        }


    /**
     * 初始化登录任务，只执行一次
     * @param app
     */
    fun initLoginTaskOnce(app: Application) {
        // compareAndSet flips false to true for the first caller only; later calls see true and
        // skip, and the flag stays set whatever the setup returns.
        if (initTaskStarted.compareAndSet(false, true)) {
            LoginInitTask.initHttpHeaders(app).let {
                LogManager.logWarning(LOG_TAG) { "executeLoginInitTask result: $it" }
            }
        }
    }

    fun getVersion(): LiveData<String> {
        return version
    }

    fun isRegistrationEnabled(): Boolean {
        // Read from the global config on each call, so a config change is seen the next time it is
        // asked.
        return ConfigManagerHolder.appConfigManager.getAppGlobalConfig().loginConfig.enable_registration
    }

    fun getErrorCodeState(): LiveData<Int?> = errorCodeState

    /**
     * Joins the three strings as s1, newline, s2, newline, "&", s3. It then links s3 to the
     * privacy policy URL and s2 to the terms URL. With the strings "Agree to", "Terms" and
     * "Privacy", for example, the text becomes "Agree to\nTerms\n&Privacy".
     */
    fun buildTermsOfService(): SpannableString {
        val s1 = AppContextHolder.requireContext().getString(R.string.term_of_service_login_screen_1)
        val s2 = AppContextHolder.requireContext().getString(R.string.term_of_service_login_screen_2)
        val s3 = AppContextHolder.requireContext().getString(R.string.term_of_service_login_screen_3)

        val text = s1 + "\n" + s2 + "\n" + "&" + s3

        val facebookURL = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().termsConfig.privatePolicyUrl
        val googleURL = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().termsConfig.termsUrl

        val spannableString = SpannableString.valueOf(text)
        // applyUrlSpan links the first match, so if s3's text also appears earlier in the string,
        // the link lands on that earlier copy.
        applyUrlSpan(spannableString, s3, facebookURL)
        applyUrlSpan(spannableString, s2, googleURL)

        return spannableString
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingState
    }

    fun getLoginEnabledState(): LiveData<Boolean> {
        return loginEnabledState
    }

    fun getProgressVisibleState(): LiveData<Boolean> {
        return progressVisibleState
    }

    fun getSignupEnabledState(): LiveData<Boolean> {
        return signupEnabledState
    }

    /**
     * Uses LiveData.value, which must be set on the main thread.
     */
    fun setErrorCode(code: Int) {
        errorCode.value = code
    }

    fun onRestoreInstance(owner: FragmentActivity, savedInstanceState: Bundle) {
        LogManager.logWarning(LOG_TAG) { "onRestoreInstance" }
        // getBoolean returns false for a missing key, so only a bundle that went through
        // onSaveInstance goes on.
        if (!savedInstanceState.getBoolean(BUNDLE_OBSERVE_ACTION_LOGIN)) {
            return
        }
        LogManager.logWarning(LOG_TAG) { "onRestoreInstance: observe login result" }
        // The observer removes itself on its first callback, so it acts at most once. LiveData
        // hands the current value to a new active observer, so a result produced while the screen
        // was being recreated still arrives.
        LoginServiceHelper.loginResult.observe(owner, object : Observer<OnceValue<JsonObject>> {
            override fun onChanged(onceValue: OnceValue<JsonObject>?) {
                LoginServiceHelper.loginResult.removeObserver(this)
                LogManager.logWarning(LOG_TAG) { "onRestoreInstance: login result changed" }
                // A null value, or a null from take, ends the callback without starting nonce
                // login; because the observer is already removed, it will not run again.
                val data = onceValue?.take() ?: return
                LogManager.logWarning(LOG_TAG) { "onRestoreInstance: start nonce login" }
                launchToBNonceLogin(owner, data)
            }
        })
    }

    fun onSaveInstance(outState: Bundle) {
        LogManager.logWarning(LOG_TAG) { "onSaveInstance" }
        // Always writes true, so every recreated instance goes back to observing the login result.
        outState.putBoolean(BUNDLE_OBSERVE_ACTION_LOGIN, true)
    }

    @MainThread
    internal fun updateButtons(isLoading: Boolean) {
        // true disables both buttons and shows progress; false does the reverse.
        loginEnabled.value = !isLoading
        signupEnabled.value = !isLoading
        progressVisible.value = isLoading
    }

    /**
     * 登录失败的情况，获取b token的时候
     * @param activity
     */
    @MainThread
    private suspend fun handleToBTokenLoginFailure(activity: FragmentActivity) {
        loading.setValue(false)
        if (LoginServiceHelper.isCacheToBTokenValid(LOG_TAG)) {
            LogManager.logWarning(LOG_TAG) { "login with cached ToB token" }
            LoginRepository.execFakeLogin()
            LoginServiceHelper.toMainPage(activity)
        } else {
            LogManager.logWarning(LOG_TAG) { "cached ToB token is not valid" }
            val errorMsg = activity.resources.getString(R.string.server_error)
            ToastUtil.showToast(
                activity,
                errorMsg,
                1,
                ToastUtil.ToastIconType.ERROR
            )

            LogManager.logInfo(LOG_TAG) { "ToB token login failed" }
            LoginServiceHelper.notifyLoginResult(true, false)
        }
    }

    /**
     * 登录超时的情况，获取b token的时候
     * @param activity
     */
    @MainThread
    private suspend fun handleToBTokenLoginTimeout(activity: FragmentActivity) {
        loading.setValue(false)
        if (LoginServiceHelper.isCacheToBTokenValid(LOG_TAG)) {
            LogManager.logWarning(LOG_TAG) { "login with cached ToB token" }
            LoginRepository.execFakeLogin()
            LoginServiceHelper.toMainPage(activity)
        } else {
            LogManager.logWarning(LOG_TAG) { "cached ToB token is not valid" }
            LogManager.logFatal(LOG_TAG) { "ToB token login timeout" }
            DialogManager.showNoConnectionDialog(activity)
        }
    }

    /**
     * 点击后打开对应链接
     */
    class HybridLinkSpan(private val uRLString: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            AppContextHolder.requireContext().openWebPage(uRLString)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.BLUE
        }
    }

    /**
     * end is start plus the length: "Terms" found at index 10 spans 10 to 15. With
     * SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start joins the span and text inserted at the
     * end does not.
     */
    private fun applyUrlSpan(spannableString: SpannableString, linkText: String, url: String) {
        val start = spannableString.indexOf(linkText)
        val end = start + linkText.length
        spannableString.setSpan(HybridLinkSpan(url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * mock登录
     */
    @MainThread
    fun startMockLogin(activity: Activity) =
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {
            loading.setValue(true)
            val apiResult: ApiResult<*> = withTimeoutOrNull(30 * 1000) {
                startMockLoginResult()
            } ?: ErrorApiResult(SocketTimeoutException())
            ShopeeFoodAppStartTrace.save("loginEndTimestamp", ShopeeFoodAppStartTrace.timestampSource.create().nowMillis())
            when {
                apiResult.isSuccess() -> { // 跳转到主页面
                    LogManager.logDebug(LOG_TAG) { "mock login: go to main page" }
                    val intent = Intent(activity, MainActivity::class.java)
                    ShopeeFoodAppStartTrace.save("navStartTimestamp", ShopeeFoodAppStartTrace.timestampSource.create().nowMillis())
                    ShopeeFoodAppStartTrace.save("isLogin", LoginServiceHelper.isLoggedIn())
                    activity.startActivity(intent)
                    activity.finish()
                }
                apiResult.isNetworkTimeout() -> { // 超时
                    loading.setValue(false)
                    LogManager.logFatal(LOG_TAG) { "mock login timeout" }
                    DialogManager.showNoConnectionDialog(activity)
                }
                apiResult.isFraudFlow() -> {
                    loading.setValue(false)
                    LogManager.logWarning(LOG_TAG) { "mock login: fraud flow" }
                    DialogManager.showFraudDialog(
                        apiResult.getFlowErrorMessage()
                    ) { }
                }
                apiResult.isFlowCancelled() -> { // 风控取消
                    loading.setValue(false)
                    LogManager.logWarning(LOG_TAG) { "mock login: flow cancelled" }
                }
                else -> { // 其余错误代码
                    loading.setValue(false)
                    // Uses the message of the result's value when that value is a Throwable with a
                    // message, and otherwise "unknown error".
                    val errorMsg = (apiResult.getValue() as? Throwable)?.message
                        ?: "unknown error"
                    LogManager.logFatal(LOG_TAG) { "mock login failed: $errorMsg" }
                    ToastUtil.showToast(
                        activity, errorMsg, 1, ToastUtil.ToastIconType.ERROR
                    )
                }
            }
        }
}
