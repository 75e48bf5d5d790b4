/*
 * Coordinates the driver's login state as a single object that reacts to several event sources. A
 * push token and a login flag become DeviceConditions in loginConditions, and an observer set up
 * in init turns each value into a device registration or a data reset on LoginRepository. Network
 * status changes, a local login broadcast, foreground location permission checks and server error
 * codes from the monitor interceptor also feed in, and the error and permission paths end in
 * logout. The shared mutable state is loginConditions, loginResultLiveData and the loginInProgress
 * flag. onLogin adds the interceptor and foreground listeners and onLogout removes them, while the
 * broadcast receiver handles one login action per registration.
 */
package com.dalveren.foody.driver.login.business

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import androidx.core.os.bundleOf
import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.android.network.service.INetworkStatusService
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.global.init.tasks.network.interceptor.InterceptorInstances
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.global.GlobalConfig

import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.events2.LifecycleCallback
import app.hooks.RetryErrorListener
import app.deeplink.parseJsonElement
import app.permissions.LocationPermissions
import app.log3.LogManager
import app.dialog2.PermissionChecker
import app.login.model.ApiResult
import app.login.model.EmptyApiResult
import app.login.model.ErrorApiResult
import app.services.SpearServiceLoader
import app.state2.OnceValue
import app.state2.of
import app.ntp.NtpTimeProvider

import com.google.gson.JsonObject

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Its init block runs once, on first access to the object, and registers all the long-lived
 * observers.
 */
object LoginServiceHelper : RetryErrorListener,
    ForegroundMonitor.ForegroundListener,
    LifecycleCallback {
    private const val TAG = "LoginServiceHelper"

    /**
     * Only onActionLoginReceived writes this, and it does so with postValue. Outside code reads it
     * through loginResult.
     */
    private val loginResultLiveData = MutableLiveData<OnceValue<JsonObject>>()
    private val loginResultData: LiveData<OnceValue<JsonObject>> = loginResultLiveData

    /**
     * Every value set here goes to the observer registered in init. tobTokenLogin true with a push
     * token calls processApiDevice. true with no token does nothing. false resets the repository
     * data state.
     */
    internal val loginConditions = MutableLiveData<DeviceConditions>()
    /**
     * Lets only one execFullLoginProcedure run at a time. A second concurrent caller gets an
     * EmptyApiResult straight away.
     */
    private val loginInProgress = AtomicBoolean(false)

    // monitor network status changes
    private val networkStatusCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A sender that is not an ObservableInt gives null, and null falls to the empty else
            // branch along with any value other than 0, 1 or 2. For example, status 2 calls
            // onNetworkStatusNotFine.
            val data = (sender as? ObservableInt)?.get()
            when (data) {
                0 -> {
                    onNetworkStatusFine()
                }
                1,
                2 -> {
                    onNetworkStatusNotFine()
                }
                else -> {
                }
            }
        }
    }
    private val sBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the TO_B_LOGIN_ACTION action is handled, and all other actions are ignored.
            when (intent?.action) {
                "TO_B_LOGIN_ACTION" -> {
                    LogManager.logWarning(TAG) { "receive login action" }
                    // The receiver unregisters before handling the data. Another login action is
                    // delivered only after registerLoginBroadcastReceiver is called again.
                    unregisterLoginBroadcastReceiver(AppContextHolder.getAppContext())
                    // A missing "data" extra gives null, which onActionLoginReceived drops.
                    onActionLoginReceived(intent?.extras?.getString("data"))
                }
                else -> {
                }
            }
        }
    }

    val loginResult: LiveData<OnceValue<JsonObject>>
        get() = loginResultData

    init {
        // Registers this object with LoginRepository as an observer, passing true as the second
        // argument.
        LoginRepository.addObserver(this, true)
        // observeForever must be called on the main thread, hence the main dispatcher. This
        // observer is never removed, so it lives as long as the object.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            // login condition observer
            loginConditions.observeForever {
                // tobTokenLogin is non-null, so this return only skips a null value posted to the
                // LiveData.
                val tokenLogin = it?.tobTokenLogin ?: return@observeForever

                if (tokenLogin) {
                    // A token login without a push token is dropped without resetting anything.
                    val nonNullToken = it.pushToken ?: return@observeForever
                    LoginRepository.processApiDevice(nonNullToken)
                } else {
                    LoginRepository.resetDataState()
                }
            }

            // monitor network
            val service = SpearServiceLoader.getService(
                INetworkStatusService::class.java
            )
            // When no network status service is available, no network callback is registered and
            // the two network handlers never run.
            service?.networkStatus?.addOnPropertyChangedCallback(networkStatusCallback)
        }
    }

    // <editor-fold desc="external methods">
    fun isLoggedIn(): Boolean = LoginRepository.isLoginActive()

    /**
     * The login argument is only logged. The conditions always carry tobTokenLogin true and the
     * current GlobalConfig.pushToken. The returned Job lets a caller wait until the value is set
     * on the main thread.
     */
    @AnyThread
    fun onToBToken(
        login: Boolean
    ): Job = GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
        LogManager.logInfo(TAG) { "tob token done, login: $login" }
        loginConditions.value = DeviceConditions(
            pushToken = GlobalConfig.pushToken,
            tobTokenLogin = true
        )
    }

    fun asyncChatReady() {
        // login validation for chat service
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            // Fire-and-forget on the IO dispatcher, so the caller gets no result and is not told
            // about failures.
            AsyncChatReadyAction().run()
        }
    }

    @AnyThread
    fun onPushTokenUpdate(pushToken: String) {
        // Debug builds log only the token's length. Other builds log only that an update happened,
        // so the token itself never reaches the log.
        if (AppContextHolder.isDebug()) {
            LogManager.logDebug("api/driver/device") { "push token updated, length: ${pushToken.length}" }
        } else {
            LogManager.logWarning("api/driver/device") { "push token updated" }
        }
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            loginConditions.value = DeviceConditions(
                pushToken = pushToken,
                tobTokenLogin = LoginRepository.getLoginData().isValid
            )
        }
    }

    @AnyThread
    private fun onNetworkStatusFine() {
        LogManager.logWarning(TAG) { "network status fine" }
        if (!isLoggedIn()) {
            LogManager.logFatal(TAG) { "network status fine, not logged in, skip" }
            return
        }
        LoginScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val nonNullToken = GlobalConfig.pushToken
            if (nonNullToken.isNullOrEmpty()) {
                LogManager.logWarning(TAG) { "network status fine, no push token" }
                LoginRepository.resetDataState()
                return@launch
            }
            LoginRepository.processApiDevice(nonNullToken)
        }
    }

    @AnyThread
    private fun onNetworkStatusNotFine() {
        LogManager.logWarning(TAG) { "network status not fine" }
        if (!isLoggedIn()) {
            LogManager.logFatal(TAG) { "network status not fine, not logged in, skip" }
            return
        }

        LoginScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val nonNullToken = GlobalConfig.pushToken
            if (nonNullToken.isNullOrEmpty()) {
                LoginRepository.resetDataState()
                return@launch
            }
            LogManager.logInfo(TAG) { "network status not fine, keep login state" }
        }
    }

    /**
     * parse the login data received by broadcast and post it
     *
     * @param data data of login to be parsed
     */
    private fun onActionLoginReceived(data: String?) {
        LogManager.logDebug(TAG) { "action login received, data length: ${data?.length}" }
        if (data.isNullOrEmpty()) {
            return
        }
        // Data that does not parse as a JSON object gives null and is dropped silently.
        val dataMap = data.parseJsonElement() ?: return
        LogManager.logWarning(TAG) { "post login action data" }
        // postValue makes this callable from any thread. Observers get the parsed object wrapped
        // in OnceValue.
        loginResultLiveData.postValue(of(dataMap))
    }

    /**
     * device has been kicked, log out
     */
    @WorkerThread
    fun onDeviceBeenKicked() {
        // Both error handlers call logout with its defaults on the main dispatcher, and logout
        // then dispatches its own work.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            logout()
        }
    }

    /**
     * login status expired, log out
     */
    @WorkerThread
    fun onLoginStatusExpire() {
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            logout()
        }
    }

    /**
     * login with the cached ToB token and open the main page, or run [invalidCacheData] if the cache is invalid
     */
    suspend fun tendForceLoginWithToBTokenCache(activity: Activity,
                                                tag: String,
                                                invalidCacheData: () -> Unit) {
        // On a valid cache this runs a fake login, then suspends in toMainPage, which also
        // finishes the given activity. Otherwise only the callback runs.
        if (!isCacheToBTokenValid(tag)) {
            LogManager.logWarning(tag) { "tob token cache invalid, skip force login" }
            invalidCacheData()
        } else {
            LogManager.logWarning(tag) { "force login with tob token cache" }
            LoginRepository.execFakeLogin()
            toMainPage(activity)
        }
    }

    /**
     * The checks run in order and the first one that fails returns false. Age is measured with
     * NtpTimeProvider time, not the system clock. For example, with 7 expire days and a token
     * updated 302,400,000 ms ago, the age is 3.5 days and the check returns true. At 7.0 days it
     * returns false, because the comparison is >=.
     */
    fun isCacheToBTokenValid(tag: String): Boolean {
        val currentNT = NtpTimeProvider.getNtpTime()
        val loginData = LoginRepository.getLoginData()
        // 0. is token cached and time stamp valid
        if (!loginData.isValid) {
            LogManager.logFatal(tag) { "no cached tob token" }
            return false
        }
        val previousT = loginData.tokenUpdateTimeMs
        // Only negative update times are rejected here. A value of zero passes this check.
        if (previousT < 0) {
            LogManager.logFatal(tag) { "invalid tob token update time" }
            return false
        }
        // 1. is expire days configured
        val expireDays = ConfigManagerHolder.appConfigManager
            .getAppGlobalConfig()
            .loginConfig
            .tob_token_expire_days
        // Zero or negative expire days make the cache invalid instead of never expiring.
        if (expireDays <= 0L) {
            LogManager.logFatal(tag) { "invalid tob token expire days: $expireDays" }
            return false
        }
        // 2. is token future
        if (currentNT < previousT) {
            LogManager.logFatal(tag) { "tob token from future, now: $currentNT, updated: $previousT" }
            return false
        }
        // 3. is token out of date
        val timeChangeInMs = currentNT - previousT
        // Float division turns milliseconds into days, so 86,400,000 ms becomes 1.0 day.
        val timeChangeInDays = timeChangeInMs.toFloat() /
                1000 / 60 / 60 / 24
        if (timeChangeInDays >= expireDays) {
            LogManager.logFatal(tag) {
                "tob token expired, now: $currentNT, updated: $previousT, days: $timeChangeInDays, expire days: $expireDays"
            }
            return false
        }

        LogManager.logWarning(tag) {
            "tob token valid, now: $currentNT, updated: $previousT, days: $timeChangeInDays, expire days: $expireDays"
        }

        return true
    }

    @AnyThread
    fun logout(
        clearApiCache: Boolean = true,
        clearLoginData: Boolean = true,
        logoutDone: (() -> Unit)? = null
    ) {
        LogManager.logWarning(TAG) { "logout, clearApiCache: $clearApiCache, clearLoginData: $clearLoginData" }

        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            LoginRepository.resetDataState()
        }

        GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
            logoutTobTokenRevoke()
            logoutAll(clearLoginData, true, null)
            logoutDone?.invoke()
        }
    }

    /**
     * report the outcome of a login started on the login page
     */
    fun notifyLoginResult(tokenLogin: Boolean, success: Boolean) {
        LogManager.logWarning(TAG) { "login result, tokenLogin: $tokenLogin, success: $success" }
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(
            "login_result",
            bundleOf("token_login" to tokenLogin, "success" to success)
        )
    }

    /**
     * run the full login procedure again, as after a fraud error on reconnect
     */
    @AnyThread
    fun retryLogin() {
        LoginScope.launch(HandlerDispatchers.getMainDispatcher()) {
            execFullLoginProcedure(false, "retryLogin")
        }
    }

    /**
     * log out and go back through the main page, which opens the login page when logged out
     */
    @AnyThread
    fun restartLogin() = logout()

    /**
     * fast login with mock data for debugging
     */
    @GuardedBy("loginFlowLatch")
    suspend fun execMockLogin(): ApiResult<*> {
        try {
            return withContext(HandlerDispatchers.getIoDispatcher()) {
                LoginRepository.execFakeLogin()
            }
        } finally {
            LogManager.logWarning(TAG) { "exec mock login done" }
        }
    }

    /**
     * Must be called before the broadcast is sent. The receiver unregisters itself after one login
     * action.
     */
    fun registerLoginBroadcastReceiver(context: Context) {
        LogManager.logWarning(TAG) { "register login broadcast receiver" }
        LocalBroadcastManager.getInstance(context).registerReceiver(
            sBroadcastReceiver,
            IntentFilter().apply {
                addAction("TO_B_LOGIN_ACTION")
            }
        )
    }

    fun unregisterLoginBroadcastReceiver(context: Context) {
        LogManager.logWarning(TAG) { "unregister login broadcast receiver" }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
            sBroadcastReceiver
        )
    }

    /**
     * Suspends until React init reports ready, when that service exists. It carries the current
     * intent's data URI over to MainActivity and records the nav start timestamp before starting
     * it. The calling activity is then finished.
     */
    suspend fun toMainPage(activity: Activity) {
        val service = SpearServiceLoader.getService(
            IReactService::class.java
        )
        val rnInitDone = service?.waitReactInitReady()
        LogManager.logWarning(TAG) { "to main page, rn init done: $rnInitDone" }

        val mainIntent = Intent(activity, MainActivity::class.java)
        mainIntent.data = activity.intent.data
        ShopeeFoodAppStartTrace.save(
            "navStartTimestamp",
            ShopeeFoodAppStartTrace.timestampSource.create().nowMillis()
        )
        activity.startActivity(mainIntent)
        activity.finish()
    }

    @AnyThread
    fun timeoutWithPortal(
        onTimeoutWithPortal: () -> Unit
    ) {
        GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
            if (isLoggedIn()) {
                return@launch
            }
            if (!isCacheToBTokenValid(TAG)) {
                onTimeoutWithPortal.invoke()
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="background and foreground callback">
    override fun onBackground() {}

    /**
     * Each return to the foreground repeats the location permission check and logs out when
     * PermissionChecker reports the permissions are missing.
     */
    override fun onForeground() {
        if (!LocationPermissions.getAllPermissions().toTypedArray().let {
                return@let PermissionChecker.hasPermissions(
                    AppContextHolder.getAppContext(),
                    *it
                )
            }
        ) {
            LogManager.logInfo(TAG) { "location permission denied on foreground, logout" }
            logout()
        }
    }

    override fun onLogin() {
        // While logged in, the monitor interceptor reports response codes to onFailure, so 1007
        // and 1005 lead to logout. onLogout removes the listener.
        InterceptorInstances.monitorInterceptor.addListener(this)
        // The permission check runs only while the app is in the foreground. On failure it logs
        // out and returns before the foreground listener is added.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            if (ForegroundMonitor.isForeground()) {
                if (!LocationPermissions.getAllPermissions().toTypedArray().let {
                        return@let PermissionChecker.hasPermissions(
                            AppContextHolder.getAppContext(),
                            *it
                        )
                    }
                ) {
                    LogManager.logInfo(TAG) { "location permission denied on login, logout" }
                    logout()
                    return@launch
                }
            }
            ForegroundMonitor.addListener(this@LoginServiceHelper)
        }

        // firebase user properties
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
            .setUserId(
                LoginRepository.getLoginData().getUserIdText()
            )
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
            .setUserProperty(
                "driver_id", LoginRepository.getLoginData().getUserIdText()
            )
        val service = SpearServiceLoader.getService(IReactService::class.java)
        val bundleVersion = service?.bundleInfo
        // The bundle property and event are recorded only when the React service reports a
        // non-blank bundle info.
        if (!bundleVersion.isNullOrBlank()) {
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setUserProperty(
                "rn_bundle",
                bundleVersion
            )
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(
                "rn_bundle",
                bundleOf("rn_bundle_version" to bundleVersion)
            )
        }

        // report device conditions after login
        GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
            // postValue is used because this runs on the default dispatcher. With tobTokenLogin
            // true, the init observer then calls processApiDevice. Without a push token nothing is
            // posted.
            val nonNullPush = GlobalConfig.pushToken ?: return@launch
            loginConditions.postValue(
                DeviceConditions(
                    pushToken = nonNullPush,
                    tobTokenLogin = true
                )
            )
        }
    }

    override fun onLogout() {
        // The interceptor listener is removed right away. The foreground listener is removed on
        // the main thread, the same thread it was added on.
        InterceptorInstances.monitorInterceptor.removeListener(this)
        // stop listening to foreground changes
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            ForegroundMonitor.removeListener(this@LoginServiceHelper)
        }
    }
    // </editor-fold>

    // <editor-fold desc="RetryErrorListener">
    @WorkerThread
    override fun onFailure(code: Int, errorMsg: String?) {
        // Only 1007 and 1005 act, and both end in logout with default arguments. Every other code
        // is ignored.
        when (code) {
            1007 -> {
                LogManager.logFatal(TAG) { "device been kicked: $errorMsg" }
                onDeviceBeenKicked()
            }

            1005 -> {
                LogManager.logFatal(TAG) { "login status expired: $errorMsg" }
                onLoginStatusExpire()
            }

            else -> {
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="internal methods">

    /**
     * run the full login procedure with the cached token and client id
     *
     * @param refresh passed on to the login request
     * @param type caller tag used in logs
     * @return api result got from login request
     */
    @GuardedBy("loginFlowLatch")
    suspend fun execFullLoginProcedure(refresh: Boolean, type: String): ApiResult<*> {
        // The atomic compare-and-set lets exactly one caller in. This early return happens before
        // the try block, so it does not clear the flag held by the run already in progress.
        if (!loginInProgress.compareAndSet(false, true)) {
            LogManager.logFatal(TAG) { "$type: full login procedure already running" }
            return EmptyApiResult()
        }
        try {
            val token = LoginRepository.getLoginData().token
            val clientId = LoginRepository.getLoginData().clientId
            LogManager.logDebug(TAG) {
                "$type: full login procedure, client id: $clientId, token blank: ${token.isNullOrBlank()}"
            }
            // When the LoginUtils check on token and client id fails, this returns an
            // ErrorApiResult carrying the message without making any request.
            if (!with(LoginUtils) { token.isBothBlank(clientId) }) {
                val invalidMsg = "invalid token[$token] or client id[$clientId]"
                LogManager.logFatal(TAG) { invalidMsg }
                return ErrorApiResult(Exception(invalidMsg))
            }

            // create or refresh token and request login data
            return withContext(HandlerDispatchers.getIoDispatcher()) {
                LoginRepository.execFullLoginProcedure(clientId, token, refresh)
            }.apply {
                LogManager.logWarning(TAG) { "full login procedure result: $this" }
            }
        } finally {
            LogManager.logWarning(TAG) { "full login procedure done" }
            // Cleared in finally, so a run that fails, throws or is cancelled does not block later
            // runs.
            loginInProgress.set(false)
        }
    }

    /**
     * ToB token login with the given nonce
     *
     * @return api result
     */
    suspend fun execTokenLoginWithNonce(nonce: String): ApiResult<*> {
        LogManager.logWarning(TAG) { "exec token login with nonce" }
        // Uses the cached client id and runs on the caller's dispatcher, since there is no
        // withContext here.
        return LoginRepository.execToBTokenLogin(
            LoginRepository.getLoginData().clientId,
            nonce,
            null,
            true
        )
    }

    /**
     * Each value set on loginConditions is one of these. pushToken may be null, and the observer
     * ignores token-login values that have no token.
     */
    data class DeviceConditions(
        val pushToken: String?,
        val tobTokenLogin: Boolean
    )
    // </editor-fold>
}
