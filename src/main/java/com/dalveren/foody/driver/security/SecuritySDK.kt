/*
 * Wraps a device-risk SDK: a gated, one-time init builds it with a callback object, and that
 * callback keeps a set of detected risk types in step with the SDK and mirrors each into
 * Crashlytics custom keys. Synchronous accessors return null or false until init has resumed the
 * wait condition, while fetchDeviceFingerPrint waits for it instead. Changes to the risk set run
 * in coroutines on the default dispatcher, one at a time under a mutex. The ready flag and the
 * last token error are volatile fields written by callbacks and read when an empty fingerprint is
 * logged.
 */
package com.dalveren.foody.driver.security

import android.os.SystemClock
import android.util.Log
import androidx.annotation.WorkerThread
import com.dalveren.apm.base.thread.WaitCondition
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.shpssdk.SHPSSDK
import com.dalveren.shpssdk.SPSCallback
import com.dalveren.shpssdk.SPSType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.concurrent.HandlerDispatchers
import app.config3.SupportConfig
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.log3.LogManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SecuritySDK {

    /**
     * Set only after both gate checks in init pass, so a call refused by the config switch or the
     * privacy reminder leaves it false and a later call can still initialize.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Resumed as the last step of init; hasResume gates the synchronous accessors, and check() is
     * what fetchDeviceFingerPrint waits on.
     */
    private val waitCondition = WaitCondition()
    @Volatile
    private var ready = false
    /**
     * Changed only inside riskMutex by addRisk and checkRisk.
     */
    private val riskTypes = HashSet<SPSType>()
    private val riskMutex = Mutex()

    /**
     * Returns the live set that those coroutines modify, not a copy.
     */
    fun getRiskTypes(): HashSet<SPSType> {
        return riskTypes
    }

    /**
     * Written from the SDK's isReady callback and read by validateFingerPrint for its warning log.
     */
    fun setReady(value: Boolean) {
        ready = value
    }

    fun isReady() = ready

    /**
     * Any envName other than "live" or "uat" falls to the test host; for example, "staging" gets
     * df.infra.test.vendor.example.
     */
    fun getSpsApiHost() : String {
        return when (GlobalConfig.envName) {
            "live" -> SupportConfig.getInfraHost()
            "uat" -> "df.infra.uat.vendor.example"
            else -> "df.infra.test.vendor.example"
        }
    }

    /**
     * Only HOOK, DEBUG, EMULATOR and ROOT map to Crashlytics keys; any other type is logged and
     * nothing more.
     */
    private fun updateRiskReport(riskType: SPSType, status: Boolean) {
        LogManager.logInfo(TAG) { "[updateRiskReport] $riskType $status" }
        when (riskType) {
            SPSType.HOOK -> FirebaseCrashlytics.getInstance()
                .setCustomKey("security_is_hook", status)
            SPSType.DEBUG -> FirebaseCrashlytics.getInstance()
                .setCustomKey("security_is_debug", status)
            SPSType.EMULATOR -> FirebaseCrashlytics.getInstance()
                .setCustomKey("security_is_emulator", status)
            SPSType.ROOT -> FirebaseCrashlytics.getInstance()
                .setCustomKey("security_is_root", status)
            else -> {
            }
        }
    }

    /**
     * Does not wait: before init has finished, including when init was refused, it returns null.
     */
    @WorkerThread
    fun getDeviceFingerPrint(): String? {
        return if (waitCondition.hasResume) {
            doGetFingerPrint()
        } else {
            LogManager.logDebug(TAG) { "[getDeviceFingerPrint] before init" }
            null
        }
    }

    /**
     * Suspends until the SDK has been initialized, then returns the device fingerprint.
     */
    suspend fun fetchDeviceFingerPrint(): String? {
        waitCondition.check()
        return doGetFingerPrint()
    }

    /**
     * Starts an async token request with a 10 * 1000 timeout argument whose callback only logs its
     * latency, then reads the token synchronously and validates it; the cost log measures both
     * calls from the same start time.
     */
    private fun doGetFingerPrint(): String? {
        val s = SystemClock.uptimeMillis()
        val context = AppContextHolder.requireContext()
        SHPSSDK.getInstance().getRiskTokenAsync(context, { token ->
            LogManager.logDebug(TAG) { "[getRiskTokenAsync] async cost:${SystemClock.uptimeMillis() - s}ms token:$token" }
        }, 10 * 1000)
        val token = SHPSSDK.getInstance().getRiskToken(context)
        validateFingerPrint(token)
        LogManager.logDebug(TAG) { "[doGetFingerPrint] cost:${SystemClock.uptimeMillis() - s}ms" }
        return token
    }

    /**
     * Same init gate as getDeviceFingerPrint; returns null before init.
     */
    @WorkerThread
    fun getSoftToken(uid: String): String? {
        return if (waitCondition.hasResume) {
            SHPSSDK.getInstance().getSoftToken(uid)
        } else {
            LogManager.logDebug(TAG) { "[getSoftToken] before init" }
            null
        }
    }

    @WorkerThread
    fun init() {
        // Gates run in order: remote switch, then privacy agreement, then the compare-and-set, so
        // only the gates that refuse before it leave init callable again.
        if (!ConfigManagerHolder.appConfigManager.getAppGlobalConfig().securityInitEnable) {
            LogManager.logInfo(TAG) { "[init] cancel: switch closed" }
            return
        }
        if (GlobalConfig.isShowReminder) { // require privacy agreement
            LogManager.logInfo(TAG) { "[init] cancel: require privacy agreement <${GlobalConfig.isShowReminder}>" }
            return
        }
        if (!initialized.compareAndSet(false, true)) {
            LogManager.logInfo(TAG) { "[init] cancel: trigger multiple time" }
            return
        }
        val s = SystemClock.uptimeMillis()
        initSPSSDK()
        LogManager.logInfo(TAG) { "[init] finish, cost:${SystemClock.uptimeMillis() - s}ms" }
        // Resumed only after initSPSSDK returns, so gated accessors never reach
        // SHPSSDK.getInstance() before the builder has run.
        waitCondition.resume()
    }

    /**
     * Polling and toggle are off, the API URL is https plus the env-specific host, and appId is
     * 2001; all callbacks below end in checkRisk except pollResult and spsLog.
     */
    private fun initSPSSDK() {
        SHPSSDK.Builder(AppContextHolder.requireContext())
            .poll(false)
            .api("https://${getSpsApiHost()}")
            .appId(2001)
            .callback(object : SPSCallback {
                override fun isReady(ready: Boolean) {
                    LogManager.logInfo(TAG) { "[isReady] $ready" }
                    setReady(ready)
                    checkRisk()
                }

                // A null poll result is ignored; any other type is merged in by addRisk.
                override fun pollResult(riskType: SPSType?) {
                    if (riskType == null) return
                    addRisk(riskType)
                }

                // Storing the error lets a later empty-token warning in validateFingerPrint
                // include the latest failure text.
                override fun onVerifyCertificationFail(error: String?) {
                    val msg = "cert fail: error=$error"
                    fingerPrintError = msg
                    LogManager.logError(TAG) { "[onVerifyCertificationFail] $msg" }
                    checkRisk()
                }

                // Clearing the error first means a blank df is logged with msg null; a non-blank
                // df is saved to Crashlytics.
                override fun onGetRiskTokenSuccess(df: String?) {
                    fingerPrintError = null
                    LogManager.logInfo(TAG) { "[onGetRiskTokenSuccess] $df" }
                    validateFingerPrint(df)
                    checkRisk()
                }

                override fun onGetRiskTokenFail(code: Int, error: String?) {
                    val msg = "get fail: code=$code error=$error"
                    fingerPrintError = msg
                    LogManager.logError(TAG) { "[onGetRiskTokenFail] $msg" }
                    checkRisk()
                }

                override fun spsLog(priority: Int, msg: String?) {
                    printSpsLog(priority, msg)
                }
            })
            .toggle(false)
            .build()
    }

    /**
     * Returns null before init, like the other gated accessors.
     */
    @WorkerThread
    fun initSoftToken(sessionId: String): String? {
        return if (waitCondition.hasResume) {
            SHPSSDK.getInstance().softTokenInit(sessionId)
        } else {
            LogManager.logDebug(TAG) { "[initSoftToken] before init" }
            null
        }
    }

    /**
     * Returns false rather than null before init, since the result is a Boolean.
     */
    @WorkerThread
    fun plantSeed(
        uid: String,
        sessionId: String,
        seed: String
    ): Boolean {
        return if (waitCondition.hasResume) {
            SHPSSDK.getInstance().plantSeed(uid, sessionId, seed)
        } else {
            LogManager.logDebug(TAG) { "[plantSeed] before init" }
            false
        }
    }

    /**
     * Calls the SDK directly without the hasResume check the other accessors use, and returns the
     * SDK's map as is.
     */
    fun requestDefense(
        url: String,
        data: ByteArray?
    ): Map<String, String> {
        return SHPSSDK.getInstance().requestDefense(
            url,
            data
        )
    }

    /**
     * Null messages are dropped; VERBOSE shares the debug level, and any unknown priority is
     * logged as info.
     */
    private fun printSpsLog(priority: Int, msg: String?) {
        if (msg == null) return
        when (priority) {
            Log.ERROR ->
                LogManager.logError(SPS_INNER) { msg }
            Log.WARN ->
                LogManager.logWarning(SPS_INNER) { msg }
            Log.INFO ->
                LogManager.logInfo(SPS_INNER) { msg }
            Log.DEBUG ->
                LogManager.logDebug(SPS_INNER) { msg }
            Log.VERBOSE ->
                LogManager.logDebug(SPS_INNER) { msg }
            else ->
                LogManager.logInfo(SPS_INNER) { msg }
        }
    }

    /**
     * The report is written only when add returns true, so a repeated poll of the same type does
     * not rewrite its key.
     */
    private fun addRisk(riskType: SPSType) {
        GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
            asyncModifyRisk {
                if (riskTypes.add(riskType)) {
                    updateRiskReport(riskType, true)
                    LogManager.logInfo(TAG) { "[addRisk] final: ${riskTypes.joinToString()}" }
                }
            }
        }
    }

    /**
     * Reconciles the set with the SDK's synchronous list. Example: set {ROOT, HOOK}, list [HOOK,
     * EMULATOR]: HOOK is removed from the set and not reported again, EMULATOR is reported true,
     * the leftover ROOT is reported false, and the set becomes {HOOK, EMULATOR}. A null or empty
     * list reports every current type false and clears the set.
     */
    private fun checkRisk() {
        GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
            asyncModifyRisk {
                val riskList = SHPSSDK.getInstance().getRiskSync(AppContextHolder.requireContext())
                if (riskList.isNullOrEmpty()) {
                    riskTypes.forEach {
                        updateRiskReport(it, false)
                    }
                    riskTypes.clear()
                } else {
                    riskList.forEach {
                        if (!riskTypes.remove(it)) { //当前riskTypes不存在该风险
                            updateRiskReport(it, true)
                        }
                    }
                    riskTypes.forEach {
                        updateRiskReport(it, false)
                    }
                    riskTypes.clear()
                    riskTypes.addAll(riskList)
                }
                if (riskTypes.isEmpty()) {
                    LogManager.logInfo(TAG) { "[checkRisk] empty" }
                } else {
                    LogManager.logInfo(TAG) { "[checkRisk] final: ${riskTypes.joinToString()}" }
                }
            }
        }
    }

    /**
     * The block is not suspending, so the lock is held only while its synchronous work runs.
     */
    private suspend fun asyncModifyRisk(block: () -> Unit) {
        riskMutex.withLock {
            block()
        }
    }

    /**
     * Null after a successful token callback, otherwise the message from the last certificate or
     * token failure.
     */
    @Volatile
    private var fingerPrintError: String? = null

    /**
     * For a blank token, status, ready and error are read before the coroutine starts, so the
     * warning shows their values at the time of failure; only the risk list is read later, under
     * the mutex.
     */
    private fun validateFingerPrint(fingerPrint: String?) {
        if (fingerPrint.isNullOrBlank()) {
            val status = SHPSSDK.getInstance().status
            val readyNow = isReady()
            val errorNow = fingerPrintError
            GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
                val riskListStr = riskMutex.withLock { riskTypes.joinToString() }
                LogManager.logWarning(TAG) { "[validateFingerPrint] empty, ready:$readyNow risk:$riskListStr status:$status msg:${errorNow ?: "null"}" }
            }
            // The call stack shows which caller got the empty fingerprint, but it is logged only
            // at debug level.
            LogManager.logDebug(TAG) { "[validateFingerPrint] empty, callstack:\n${Log.getStackTraceString(Throwable())}" }
        } else {
            LogManager.logDebug(TAG) { "[validateFingerPrint] $fingerPrint" }
            // A non-blank fingerprint is written to Crashlytics in a coroutine on the default
            // dispatcher rather than on the caller's thread.
            GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
                saveDeviceFingerPrint(fingerPrint)
            }
        }
    }

    private fun saveDeviceFingerPrint(fingerPrint: String?) {
        FirebaseCrashlytics.getInstance().setCustomKey("device_fingerprint", fingerPrint)
    }

    /**
     * Tag for this wrapper's own log lines.
     */
    private const val TAG = "SPS#SecuritySDK"

    /**
     * Tag for messages the SDK forwards through spsLog, which keeps them apart from the wrapper's
     * own lines.
     */
    private const val SPS_INNER = "SPS#Inner"
}
