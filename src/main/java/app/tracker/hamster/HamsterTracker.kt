/*
 * Process-wide entry point that reports performance events, page events and raw APM bytes once
 * initialised. init stores the application context and registers ActivityTracker only in the main
 * process. It then builds the ShopeeTrackerAPI and resumes readyCondition. Until then every track
 * method logs an error and returns. After init, the main process sends events straight to the API;
 * other processes insert them through TrackContentProvider and log any exception from that insert
 * rather than throwing it.
 */
package app.tracker.hamster

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.tracker2.ActivityTracker
import app.tracker4.PageEvent
import app.tracker4.TrackEvent
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.WaitCondition
import com.dalveren.apm.base.utils.ProcessUtil
import com.dalveren.hamster.tracker.TrackContentProvider
import com.dalveren.hamster.tracker.api.shopee.ShopeeTrackerAPI
import tracker.config.TrackerConfig

@SuppressLint("StaticFieldLeak")
object HamsterTracker {
    /**
     * Set in init to the application context, not an activity context.
     */
    lateinit var context: Context
    internal lateinit var api: ShopeeTrackerAPI

    /**
     * Marks init as finished; every track method checks hasResume before touching api.
     */
    val readyCondition = WaitCondition()

    /**
     * 尝试初始化
     */
    fun init(app: Application, config: TrackerConfig, params: ApmParams) {
        // A call after a finished init returns at once, so the context, API and lifecycle
        // callbacks are set up once.
        if (readyCondition.hasResume) return
        context = app.applicationContext
        if (ProcessUtil.isMainProcess()) {
            // 记录主进程中的生命周期事件
            app.registerActivityLifecycleCallbacks(ActivityTracker())
        }
        api = ShopeeTrackerAPI(config, params)

        // Resumes only after api is assigned, so a track call that passes the ready check finds
        // the lateinit api set.
        readyCondition.resume()
    }

    fun trackEvent(event: TrackEvent) {
        if (!readyCondition.hasResume) {
            ApmLog.e("hamster_track", "[track] before init")
            return
        }

        if (ProcessUtil.isMainProcess()) {
            api.reportPerformance(event)
        } else {
            try {
                TrackContentProvider.insertPerfEvent(event)
            } catch (e: Exception) {
                ApmLog.e("hamster_track", e)
            }
        }
    }

    fun trackMetric(event: PageEvent) {
        if (!readyCondition.hasResume) {
            ApmLog.e("hamster_track", "[track] before init")
            return
        }

        if (ProcessUtil.isMainProcess()) {
            api.track(event)
        } else {
            try {
                TrackContentProvider.insertUserEvent(event)
            } catch (e: Exception) {
                ApmLog.e("hamster_track", e)
            }
        }
    }

    /**
     * Raw bytes follow the same routing as events: the API in the main process, the content
     * provider elsewhere.
     */
    fun trackRawData(data: ByteArray) {
        if (!readyCondition.hasResume) {
            ApmLog.e("hamster_track", "[track] before init")
            return
        }

        if (ProcessUtil.isMainProcess()) {
            api.sendApmsData(data)
        } else {
            try {
                TrackContentProvider.insertApmPbEvent(data)
            } catch (e: Exception) {
                ApmLog.e("hamster_track", e)
            }
        }
    }
}
