/*
 * Keeps process-wide side effects in step with activity lifecycle events: it stores the status bar
 * height once in preferences, relays pause, resume and destroy to React host handling, and
 * refreshes locale for payment-flow activities. On creation it also acts as a guard for the main
 * process. If any activity other than SplashActivity is created before the splash has been shown,
 * the whole task is cleared and restarted from SplashActivity, and the rest of the creation
 * handling is skipped.
 */
package com.dalveren.foody.driver.global

import activitytype.isPaymentFlowActivity
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.react.ReactManagerDiff
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.react.activity.FoodyBaseReactActivity
import app.log3.LogManager
import storage.pref.IntPrefDelegate
import app.debug.ProcessUtil2
import app.config3.ScreenKeeper
import app.services.SpearServiceLoader

class AppLifecycleCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Per-instance flag, so the height is measured and written only by the first activity this
     * callback object sees.
     */
    private var statusBarHeightSaved: Boolean = false
    /**
     * Preference-backed int in the "react_sp_config" store; it reads -1 until the first write.
     */
    private val statusBarHeightStore = IntPrefDelegate(
        "react_sp_config",
        "status_bar_height",
        -1
    )
    private var statusBarHeightSp: Int by statusBarHeightStore


    override fun onActivityPaused(activity: Activity) {
        ReactManagerDiff.onPause(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // React activities are left out here; only other activities report host destruction to the
        // "main" runtime, and the call chain does nothing if the service or runtime is absent.
        if (activity !is FoodyBaseReactActivity) {
            SpearServiceLoader.getService(IReactService::class.java)?.getReactRuntime("main")?.instanceManager?.onHostDestroy(
                activity
            )
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!statusBarHeightSaved) {
            // Assigning through the delegate persists the value, so it survives process restarts
            // even though the flag does not.
            statusBarHeightSp = StatusBarHelper.getStatusBarHeight(activity)
            LogManager.logDebug("AppLifecycleCallback") { "Status bar height is written to SP with value $statusBarHeightSp by ${activity::class.java.name} at ${System.currentTimeMillis()}" }
            statusBarHeightSaved = true
        }

        // 写个安全网，如果创建的activity不是splashActivity且未展示过闪屏页，清空任务栈并重新启动SplashActivity。
        // 只对主进程起作用。
        if (ProcessUtil2.isMainProcess(activity) && activity !is SplashActivity && !SplashActivity.hadShownSplash) {
            LogManager.logFatal("AppLifecycleCallback") { "onActivityCreated() >>> activity[${activity::class.java}] launch without splash page run. clear tasks and re.launch splash page again." }
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair wipes the current task
            // and makes the splash its new root.
            Intent(activity, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (activity is MainActivity) {
                    // A MainActivity launched by a deep link would lose its URI when the task is
                    // cleared, so the URI is carried over to the splash intent.
                    data = activity.intent.data
                    LogManager.logWarning("AppLifecycleCallback") { "need to transfer uri for MainActivity. uri = $data." }
                }
                activity.startActivity(this)
            }
            // The intercepted activity is about to be discarded, so locale refresh and
            // keep-screen-on are not applied to it.
            return
        }

        if (activity.isPaymentFlowActivity()) {
            // Payment-flow activities refresh locale on both create and resume, so a language
            // change made while they are in the background is picked up.
            LanguageManager.refreshLocale(activity)
        }

        ScreenKeeper.keepScreenOn(activity)

        LogManager.logDebug("AppLifecycleCallback") { "no need for interception 1" }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity.isPaymentFlowActivity()) {
            LanguageManager.refreshLocale(activity)
        }

        ReactManagerDiff.onResume(activity)
    }
}
