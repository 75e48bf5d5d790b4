/*
 * Runs the driver's login, logout, device, TCP and profile steps as chains of ApiResult flows, and
 * tells registered observers how they went. fireFlows drives each chain. For each flow it queues
 * the flow on the main dispatcher after a conflict check, awaits it, then marks it fired or
 * interrupted. Each of these steps moves FiniteStateMachine and forwards the new state to
 * listeners. pendingFlows is touched only from main-thread paths, while observers and
 * loginFlowFinished may be read and written from other threads. The public exec and run methods
 * differ only in which flows they chain and in what they record when the chain succeeds.
 */
package com.dalveren.foody.driver.login.business

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.login.flow.ChatReadyFlow
import com.dalveren.foody.driver.login.flow.ClientStatsFlow
import com.dalveren.foody.driver.login.flow.CookieRefreshFlow
import com.dalveren.foody.driver.login.flow.DeviceFlow
import com.dalveren.foody.driver.login.flow.FakeLoginFlow
import com.dalveren.foody.driver.login.flow.LogoutFlow
import com.dalveren.foody.driver.login.flow.RegressFlow
import com.dalveren.foody.driver.login.flow.TcpConnectFlow
import com.dalveren.foody.driver.login.flow.TcpDisconnectFlow
import com.dalveren.foody.driver.login.flow.ToBSDKLoginCancelException
import com.dalveren.foody.driver.login.flow.ToBSDKLoginFlow
import com.dalveren.foody.driver.login.flow.ToBSDKProfileFlow
import com.dalveren.foody.driver.login.flow.ToBTokenLoginFlow
import com.dalveren.foody.driver.login.flow.ToBTokenLogoutFlow
import com.dalveren.foody.driver.login.model.LoginDataManager
import com.dalveren.foody.driver.login.state.EnumLoginState
import com.dalveren.foody.driver.login.state.FiniteStateMachine
import app.concurrent.HandlerDispatchers
import app.login.data.TobToken
import app.debug.AppContextHolder
import app.events2.EventReporter
import app.events2.LifecycleCallback
import app.events2.LoginStateListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.DeviceRequestParams
import app.login.model.LoginRequest2
import app.login.model.LoginTokenParams
import app.login.model.ProfileRequest
import app.login.model.TobTokenParams
import app.ntp.NtpTimeProvider
import app.miberix.EventListener2

object LoginRepository {

    /**
     * Login parameters, phone, token and the device-API record are stored and read only through
     * this manager.
     */
    private val dataManager: LoginDataManager = LoginDataManager()

    /**
     * A concurrent queue lets observers be added or removed while a notification is iterating over
     * them on another thread.
     */
    private val observers: ConcurrentLinkedQueue<LifecycleCallback> = ConcurrentLinkedQueue()
    /**
     * Holds the flows that have been queued but have not yet fired or been interrupted. It is used
     * for conflict and type checks. It is a plain ArrayList, so every access goes through the main
     * dispatcher.
     */
    private val pendingFlows = ArrayList<ApiResult<*>>()

    // Result handed back by fireFlows() when no flow has completed
    private val emptyFlow: ApiResult<*> = object : ApiResult<Unit> {
        override fun isLoading(): Boolean = false
        // Because isSuccess is false, callers treat an empty or rejected chain as a failure. await
        // returns this object at once.
        override fun isSuccess(): Boolean = false
        override fun getValue(): Unit = onEmpty()

        override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean = false
        override suspend fun await(): ApiResult<Unit> = this

        private fun onEmpty() {}
    }

    /**
     * Set to true after a token login succeeds and back to false when a fake login or logout
     * fires. It is volatile because writers resume on whatever dispatcher the caller used, and
     * onceRunLoginFlowBefore can read it from any thread.
     */
    @Volatile
    private var loginFlowFinished: Boolean = false

    fun isLoginActive(): Boolean {
        return FiniteStateMachine.isLoggedIn
    }

    fun isFakeLogin(): Boolean {
        return FiniteStateMachine.isFakeLogin
    }

    /**
     * Runs synchronously inside the switchState callback, so listeners are called on the main
     * thread. Plain LifecycleCallback observers are skipped.
     */
    private fun notifyEnumState(loginState: EnumLoginState, stateName: String) {
        observers.forEach {
            if (it is LoginStateListener) {
                it.onLoginStateChanged(loginState, stateName)
            }
        }
    }

    /**
     * Observers are called on the default dispatcher, not on the caller's thread.
     * notifyFlowFinished does not wait on the returned Job.
     */
    fun notifyLogin(): Job = GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
        observers.forEach {
            it.onLogin()
        }
    }

    fun notifyLogout(): Job = GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
        observers.forEach {
            it.onLogout()
        }
    }

    /**
     * The conflict check comes before any state change. A conflicting flow is therefore never
     * added and goes straight to the RegressFlow state. A false return makes fireFlows stop the
     * chain.
     */
    @MainThread
    private fun queueFlowWithCheck(flow: ApiResult<*>): Boolean {
        if (hadConflictProcessor(flow)) {
            val msg = "processor[$flow] conflict"
            LogManager.logFatal(TAG, msgProvider = { "queueFlowWithCheck() >>> $msg" })
            onProcessorInterrupt(flow)
            return false
        }

        // The same flow class is passed to switchState again in onProcessorFired;
        // FiniteStateMachine decides what each of the two calls moves to.
        FiniteStateMachine
            .switchState(flow::class) { loginState, stateName ->
                notifyEnumState(loginState, stateName)
            }

        pendingFlows += flow
        LogManager.logDebug(
            TAG,
            msgProvider = { "queueFlowWithCheck() >>> processor[$flow] pending.size[${pendingFlows.size}]" }
        )
        return true
    }

    /**
     * Order matters: the state switch comes first, then notifyFlowFinished, then the flow is
     * removed. During notification the flow is still counted by hasFlowOfType.
     */
    @Throws(IllegalStateException::class)
    @MainThread
    private fun onProcessorFired(flow: ApiResult<*>) {
        LogManager.logDebug(TAG, msgProvider = { "onProcessorFired() >>> processor:$flow" })
        FiniteStateMachine
            .switchState(flow::class) { loginState, stateName ->
                notifyEnumState(loginState, stateName)
            }

        notifyFlowFinished(flow)

        // On an ArrayList, -= removes only the first equal element.
        pendingFlows -= flow
        LogManager.logDebug(TAG, msgProvider = { "onProcessorFired() >>> pending.size[${pendingFlows.size}]" })
    }

    /**
     * Whichever flow failed, the state machine goes to RegressFlow. This is reached on a conflict,
     * on an exception from await, or when a flow ends without success.
     */
    @MainThread
    private fun onProcessorInterrupt(flow: ApiResult<*>) {
        LogManager.logDebug(TAG, msgProvider = { "onProcessorInterrupt() >>> processor:$flow" })
        FiniteStateMachine
            .switchState(RegressFlow::class) { loginState, stateName ->
                notifyEnumState(loginState, stateName)
            }

        pendingFlows -= flow
        LogManager.logDebug(TAG, msgProvider = { "onProcessorInterrupt() >>> pending.size[${pendingFlows.size}]" })
    }

    /**
     * Returns true after a successful token login that has not since been undone by a fake login
     * or logout, and also whenever the state machine reports a fake login.
     */
    fun onceRunLoginFlowBefore(): Boolean {
        LogManager.logWarning(
            TAG,
            msgProvider = { "onceRunLoginFlowBefore() >>> isLoginFlowFinished[$loginFlowFinished] isFakeLogin[${isFakeLogin()}]" }
        )
        return loginFlowFinished || isFakeLogin()
    }

    /**
     * Fire-and-forget. It is launched on the main dispatcher so that hasFlowOfType reads
     * pendingFlows there. The guards run in order: blank push token, blank device id, dataManager
     * rejecting the request, missing Application context, and a DeviceFlow already pending. Only
     * then is a DeviceFlow sent.
     */
    @AnyThread
    fun processApiDevice(pushToken: String) {
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            if (pushToken.isBlank()) {
                LogManager.logFatal(
                    "api/driver/device",
                    msgProvider = { "processApiDevice() >>> empty push token, block /api/device req." }
                )
                return@launch
            }

            val applicationContext = AppContextHolder.accessors.requireContext().applicationContext as Application
            val deviceId = Secret.getDeviceIdWithCache(applicationContext)
            if (deviceId.isNullOrBlank()) {
                LogManager.logFatal(
                    "api/driver/device",
                    msgProvider = { "processApiDevice() >>> empty device.id, block /api/device req." }
                )
                return@launch
            }

            // Taken once, so the validity check and the record written on success use the same
            // timestamp.
            val currentNetworkTime = NtpTimeProvider.getNtpTime()
            if (!dataManager.isLatestDeviceApiValid(pushToken, deviceId, currentNetworkTime)) {
                return@launch
            }

            val appContext = AppContextHolder.accessors.requireContext().applicationContext as? Application?
                ?: return@launch

            if (hasFlowOfType(DeviceFlow::class)) {
                LogManager.logFatal(
                    "api/driver/device", msgProvider = {
                        "processApiDevice() >>> DeviceFlow already running, do nothing"
                    })
                return@launch
            }

            LogManager.logWarning(
                "api/driver/device", msgProvider = {
                    "ready to send api/driver/devices\n" +
                        "pushToken[$pushToken]\n" +
                        "driver.id[${getLoginData().userId}]\n" +
                        "device.id[${Secret.getDeviceIdWithCache()}]"
                }
            )
            // fireFlows still switches to main for queueing and bookkeeping, so IO only sets where
            // await itself runs.
            val apiResult = withContext(HandlerDispatchers.getIoDispatcher()) {
                fireFlows(
                    DeviceFlow(
                        request =
                            DeviceRequestParams(
                                deviceModel = Build.MODEL,
                                osVersion = Build.VERSION.SDK_INT.toString(),
                                pushToken = pushToken,
                                pushType = 1,
                                channel = null,
                                idfa = null,
                                mac = LoginUtils.getMacAddress(appContext),
                                imei = Secret.getImei(appContext),
                            )
                    )
                )
            }

            // Only a success is passed to onApiDeviceUpdate; a failure leaves dataManager as it
            // was.
            if (apiResult.isSuccess()) {
                LogManager.logWarning("api/driver/device", msgProvider = { "processApiDevice() >>> api/driver/device success" })
                dataManager.onApiDeviceUpdate(pushToken, deviceId, currentNetworkTime)
            } else {
                LogManager.logFatal(
                    "api/driver/device",
                    msgProvider = { "processApiDevice() >>> /api/device may have some trouble" }
                )
            }
        }
    }

    suspend fun runChatReady(): ApiResult<*> {
        return fireFlows(ChatReadyFlow())
    }

    suspend fun runTcpConnect(): ApiResult<*> {
        // ClientStatsFlow runs only if TcpConnectFlow succeeded; the result comes from the last
        // flow that ran.
        return fireFlows(TcpConnectFlow(), ClientStatsFlow())
    }

    suspend fun execFakeLogin(): ApiResult<*> {
        return fireFlows(FakeLoginFlow())
    }

    @Throws(ToBSDKLoginCancelException::class)
    suspend fun execToBSDKLogin(activity: FragmentActivity, isBackGroundLogin: Boolean): ApiResult<*> {
        // The activity is held weakly so the flow does not keep it alive. An exception from await
        // is rethrown by fireFlows after the state machine has been regressed.
        return fireFlows(ToBSDKLoginFlow(LoginRequest2(WeakReference(activity)), isBackGroundLogin))
    }

    /**
     * Flows run one after another, never in parallel. Examples: with A and B both succeeding, B's
     * result is returned. If A succeeds and B fails, B's result is returned. If B is rejected by a
     * conflict, emptyFlow is returned even though A succeeded. With no arguments, emptyFlow is
     * returned.
     */
    @AnyThread
    suspend fun fireFlows(vararg processors: ApiResult<*>): ApiResult<*> {
        var lastResult = emptyFlow

        for (flow in processors) {
            val queueSuccess = withContext(HandlerDispatchers.getMainDispatcher()) {
                queueFlowWithCheck(flow)
            }

            if (!queueSuccess) {
                lastResult = emptyFlow
                break
            }

            lastResult = try {
                flow.await()
            } catch (e: Throwable) {
                // NonCancellable lets the interrupt bookkeeping run even when the exception is a
                // cancellation, so the flow never stays in pendingFlows.
                withContext(NonCancellable + HandlerDispatchers.getMainDispatcher()) {
                    onProcessorInterrupt(flow)
                }
                throw e
            }

            // isSuccess true takes the completed path below; any other outcome moves the state
            // machine to RegressFlow and ends the chain.
            if (flow.isSuccess()) {
                LogManager.logDebug(TAG, msgProvider = { "fireFlows() >>> processor[$flow] success" })
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    onProcessorFired(flow)
                }
            } else {
                LogManager.logFatal(TAG, msgProvider = { "fireFlows() >>> processor[$flow] interrupt" })
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    onProcessorInterrupt(flow)
                }
                break
            }
        }

        return lastResult
    }

    /**
     * any stops at the first conflicting pending flow, so only that one is logged. An empty
     * pendingFlows gives false.
     */
    @MainThread
    fun hadConflictProcessor(newFlow: ApiResult<*>): Boolean {
        // Each pending flow is asked whether it conflicts with the new flow's class.
        return pendingFlows.any { pendingProcessor ->
            if (pendingProcessor.conflictsWith(newFlow::class.java)) {
                LogManager.logFatal(TAG, msgProvider = { "hadConflictProcessor() >>> newProcessor [$newFlow] conflict with [$pendingProcessor]" })
                true
            } else {
                false
            }
        }
    }

    /**
     * Called only from onProcessorFired, that is, after a flow succeeded. A ToBTokenLoginFlow
     * notifies login only when its inputs ask for it and does not touch loginFlowFinished; the
     * exec methods set that flag. Other flow types have no effect here.
     */
    fun notifyFlowFinished(finalFlow: ApiResult<*>) {
        when (finalFlow) {
            is ToBTokenLoginFlow -> if (finalFlow.inputs.notifyLogin) {
                notifyLogin()
            }
            is FakeLoginFlow -> {
                loginFlowFinished = false
                notifyLogin()
            }
            is LogoutFlow -> {
                loginFlowFinished = false
                notifyLogout()
            }
        }
    }

    /**
     * This chain passes no nonce. CookieRefreshFlow runs after the chain whatever its outcome, and
     * runCatching keeps any exception it throws out of the returned result.
     */
    suspend fun execFullLoginProcedure(forceToken: String?, lastToken: String?, isRollback: Boolean): ApiResult<*> {
        val result = fireFlows(
            TcpConnectFlow(),
            ClientStatsFlow(),
            ToBTokenLoginFlow(
                LoginTokenParams(forceToken, null, lastToken, isRollback)
            )
        )
        val cookieRefreshResult = kotlin.runCatching {
            fireFlows(
                CookieRefreshFlow()
            )
        }
        LogManager.logWarning(TAG, msgProvider = { "execFullLoginProcedure() >>> cookie refresh any exception[${cookieRefreshResult.isFailure}] business result[${cookieRefreshResult.getOrNull()?.getValue()}]" })
        // The login result decides success. If TcpConnectFlow was rejected by a conflict, this is
        // emptyFlow and counts as a failure.
        if (result.isSuccess()) {
            LogManager.logWarning(TAG, msgProvider = { "execFullLoginProcedure() >>> login flow finished" })
            loginFlowFinished = true
        } else {
            LogManager.logFatal(TAG, msgProvider = { "execFullLoginProcedure() >>> login flow fail with:${result.getValue()}" })
        }
        return result
    }

    suspend fun execLogout(params: LogoutFlow.LogoutParams): ApiResult<*> {
        return fireFlows(LogoutFlow(params))
    }

    suspend fun execTcpDisconnect(): ApiResult<*> {
        return fireFlows(TcpDisconnectFlow())
    }

    /**
     * nonce and lastToken may not both be non-blank. For example, nonce "x" with lastToken "y"
     * throws before any flow is queued, while either one null or blank passes the check.
     */
    @Throws(IllegalArgumentException::class)
    suspend fun execToBTokenLogin(
        forceToken: String?,
        nonce: String?,
        lastToken: String?,
        isRollback: Boolean
    ): ApiResult<*> {
        if (!nonce.isNullOrBlank() && !lastToken.isNullOrBlank()) {
            throw IllegalArgumentException("can not receive both nonce and lastToken together")
        }
        val result = fireFlows(
            ToBTokenLoginFlow(
                LoginTokenParams(forceToken, nonce, lastToken, isRollback)
            )
        )
        if (result.isSuccess()) {
            LogManager.logWarning(TAG, msgProvider = { "execToBTokenLogin() >>> login flow success" })
            loginFlowFinished = true
        } else {
            LogManager.logFatal(TAG, msgProvider = { "execToBTokenLogin() >>> login flow fail with:${result.getValue()}" })
        }
        return result
    }

    @MainThread
    fun clearSession(url: String?) {
        dataManager.updateClientID(url)
    }

    fun updatePhone(number: String) {
        dataManager.updatePhone(number)
    }

    @MainThread
    fun updateLastToken(token: String?, cookieExpireDate: Long) {
        dataManager.updateToBToken(token, cookieExpireDate)
    }

    /**
     * The JvmName avoids a JVM signature clash with the explicit getLoginData(); Java callers use
     * loginDataSnapshot() for this property.
     */
    @get:JvmName("loginDataSnapshot")
    val loginData: TobToken get() = getLoginData()

    /**
     * Each call asks dataManager for a fresh snapshot.
     */
    fun getLoginData(): TobToken {
        return dataManager.snapshotLoginParams()
    }

    /**
     * The result of fireFlows is discarded, so the caller gets nothing back from this method.
     */
    suspend fun fetchProfile(activity: Activity, profileCallback: EventListener2) {
        fireFlows(ToBSDKProfileFlow(ProfileRequest(WeakReference(activity), profileCallback)))
    }

    suspend fun execToBTokenLogout(clientId: String?, phone: String?): ApiResult<*> {
        return fireFlows(ToBTokenLogoutFlow(TobTokenParams(clientId, phone)))
    }

    /**
     * These observers are registered with dataManager, separate from the lifecycle observers kept
     * here.
     */
    fun addDataObserver(dataObserver: EventReporter, handlerBus: Boolean) {
        dataManager.addObserver(dataObserver, handlerBus)
    }

    /**
     * Adding the same observer twice does nothing. With postToObserver, the new observer alone
     * gets the current state: onLogin when logged in, onLogout while registering,
     * neither otherwise.
     */
    fun addObserver(observer: LifecycleCallback, postToObserver: Boolean) {
        if (!observers.contains(observer)) {
            observers.add(observer)
            if (postToObserver) {
                // The login check comes first, so a logged-in state wins over registering.
                when {
                    isLoginActive() -> observer.onLogin()
                    FiniteStateMachine.isRegistering ->
                        observer.onLogout()
                }

                // A state listener also gets the current state and name whether or not it got
                // onLogin or onLogout.
                if (observer is LoginStateListener) {
                    observer.onLoginStateChanged(
                        FiniteStateMachine.loginState,
                        FiniteStateMachine.stateName
                    )
                }
            }
        }
    }

    /**
     * Removing an observer that was never added does nothing.
     */
    fun removeObserver(observer: LifecycleCallback) {
        observers.remove(observer)
    }

    @MainThread
    fun resetDataState() {
        dataManager.clearLatestApiDeviceCache()
    }

    @AnyThread
    fun clearLoginCache() {
        dataManager.clearLoginParams(true)
    }

    /**
     * Matching is by exact KClass, so subclasses do not match. With no arguments it returns false.
     */
    @MainThread
    fun hasFlowOfType(vararg clzs: KClass<out ApiResult<*>>): Boolean {
        return pendingFlows.any { flow -> clzs.any { it == flow::class } }
    }

    private const val TAG = "LoginRepository"
}
