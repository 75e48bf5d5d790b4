/*
 * Records the launch moment plus the first created, started and resumed activity moments, by
 * listening to the application's activity lifecycle callbacks once registered. It stops listening
 * itself after the first resume is captured. Each timestamp is taken at most once. A first
 * creation more than one minute after launch, or a timeout task that runs before any creation,
 * marks the trace as abandoned and blocks later captures. Launch info is kept in a shared map and
 * written as JSON under the "startInfo" key of a global cached store. The lifecycle callbacks and
 * register/unregister are synchronized on the object.
 */
package com.dalveren.foody.driver.apm.startup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import com.google.gson.JsonObject
import app.log3.LogManager
import app.factory2.ElapsedClock
import app.factory2.Factory
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object ShopeeFoodAppStartTrace : Application.ActivityLifecycleCallbacks {

    val timestampSource = Factory()

    /**
     * Taken when the object is first initialised; it is the base for both the one-minute check and
     * the saved launch timestamp.
     */
    private val appStartTimestamp = timestampSource.create()
    /**
     * One minute expressed as 60,000,000 microseconds.
     */
    private val startThresholdMicros = TimeUnit.MINUTES.toMicros(1L)

    private var registered: Boolean = false

    private var appContext: Context? = null

    private var createTimestamp: ElapsedClock? = null
    private var startedTimestamp: ElapsedClock? = null
    private var resumedTimestamp: ElapsedClock? = null

    private var startTimedOut: Boolean = false
    private var skipTrace: Boolean = false

    @Synchronized
    fun register(context: Context) {
        if (registered) return
        val targetContext = context.applicationContext
        // Registration only happens when applicationContext is an Application; otherwise
        // registered stays false and a later call can try again.
        if (targetContext is Application) {
            targetContext.registerActivityLifecycleCallbacks(this)
            registered = true
            appContext = targetContext
        }
    }

    @Synchronized
    fun unregister() {
        if (!registered) return
        val targetContext = appContext?.applicationContext
        if (targetContext is Application) {
            targetContext.unregisterActivityLifecycleCallbacks(this)
        }

        registered = false
    }

    @Synchronized
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the first created activity counts, and nothing is recorded once the timeout task
        // has set skipTrace.
        if (skipTrace || createTimestamp != null) return
        createTimestamp = timestampSource.create()
        val created = createTimestamp
        // Example: if microsUntil reports 61,000,000, that exceeds 60,000,000, so the start is
        // treated as timed out and the started and resumed captures are skipped.
        if (created != null && appStartTimestamp.microsUntil(created) > startThresholdMicros) {
            startTimedOut = true
            clearStartTimestamp()
        }
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        if (skipTrace || startedTimestamp != null || startTimedOut) return
        startedTimestamp = timestampSource.create()
    }

    @Synchronized
    override fun onActivityResumed(activity: Activity) {
        if (skipTrace || startTimedOut) return
        if (resumedTimestamp != null) return
        resumedTimestamp = timestampSource.create()
        // The first qualifying resume ends tracing by removing the callbacks, so no further
        // lifecycle events arrive.
        if (registered) {
            unregister()
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private val infoMap = mutableMapOf<String, Any>()

    // Skips the trace and clears the stored launch time when no activity has been created yet
    class StartTimeoutTask(trace: ShopeeFoodAppStartTrace) : Runnable {
        override fun run() {
            // Has an effect only when no creation has been recorded yet; skipTrace then makes
            // every later callback return early.
            if (ShopeeFoodAppStartTrace.createTimestamp == null) {
                ShopeeFoodAppStartTrace.skipTrace = true
                ShopeeFoodAppStartTrace.clearStartTimestamp()
            }
        }
    }

    /* app start info data store */

    fun saveStartTimestamp() {
        LogManager.logDebug("ShopeeFoodAppStartTrace") { "saveStartTimestamp ${appStartTimestamp.getWallBaseMillis()}" }
        // The value stays in infoMap, so later save calls write it again together with their own
        // keys.
        infoMap["appLaunchTimestamp"] = appStartTimestamp.getWallBaseMillis()
        GADataStoreScopeHelper.globalScope.putCached("startInfo", infoMap.toJson())
    }

    fun clearStartTimestamp() {
        LogManager.logDebug("ShopeeFoodAppStartTrace") { "clearStartTimestamp" }
        val jsonObject = JsonObject()
        // The store receives an empty JSON object, while infoMap keeps the key at 0, so a later
        // save call writes 0 as the launch timestamp.
        infoMap["appLaunchTimestamp"] = 0
        GADataStoreScopeHelper.globalScope.putCached("startInfo", jsonObject.toJson())
    }

    fun save(key: String, obj: Any) {
        LogManager.logDebug("ShopeeFoodAppStartTrace") { "save() >>> k: $key, v:$obj" }
        // Each call rewrites the whole map under "startInfo" and replaces any earlier value for
        // the same key.
        infoMap[key] = obj
        GADataStoreScopeHelper.globalScope.putCached("startInfo", infoMap.toJson())
    }

}
