/*
 * Watches activity lifecycles to start page-load detection on whitelisted pages. onActivityCreated
 * stores a fresh PageLoadingInfo in the shared map, keyed by the activity's hashCode.
 * onActivityResumed then either removes that entry for pages outside the whitelist or, on the
 * first resume, enables it and hands it to a new PageLoadingDetector. It stops the previous
 * detector first, so this task drives one detector at a time.
 */
package com.dalveren.foody.driver.apm.pagemonitor

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import com.dalveren.foody.driver.apm.pagemonitor.data.PageLoadingInfo
import com.dalveren.foody.driver.react.module.tracker.PerformanceTracker
import app.config4.ConfigManagerHolder
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import screen.ScreenNameResolver
import app.util.LazyFactory

/**
 * // desc:
 * // 1。记录所有页面的生命周期，可检测到所有需要监测的页面
 *
 */
class PageLoadingTask : Application.ActivityLifecycleCallbacks {

    /**
     * Holds the detector of the most recently enabled page. It is replaced each time detection
     * starts on another page.
     */
    private var currentDetector: PageLoadingDetector? = null

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!enabled) return

        //记录一个新的页面
        val colorKey = activity.hashCode()
        val pageLoadingInfo = PageLoadingInfo()
        pageLoadingInfo.colorCount = colorKey
        pageLoadingInfoMap[colorKey] = pageLoadingInfo
    }

    override fun onActivityResumed(activity: Activity) {
        if (!enabled) return

        val pageId = with(ScreenNameResolver) { activity.getActivityName() }
        val colorKey = activity.hashCode()

        when {
            // Removing the entry here means a later resume of the same non-whitelisted activity
            // finds nothing to start.
            !pageWhiteList.contains(pageId) -> {
                //不被检测白名单
                pageLoadingInfoMap.remove(colorKey)
            }

            else -> {
                //开启检测
                pageLoadingInfoMap[colorKey]?.let {
                    // The enabled flag limits detection to the first resume after creation. Later
                    // resumes of the same activity leave the running detector alone.
                    if (!it.enabled) {
                        it.enabled = true
                        it.pageId = pageId
                        // 停止上一个页面的检测
                        currentDetector?.stop()
                        // 创建新检测器
                        currentDetector = PageLoadingDetector(WeakReference(activity), it)
                        currentDetector?.tryDetectPageLoading()
                    }
                }
            }
        }
    }

    /**
     * This is set in the constructor, so it is ready before the lazy enabled flag reads it.
     */
    private val isSdkAtLeast26 = Build.VERSION.SDK_INT >= VERSION_CODES.O
    companion object {
        //记录所有页面的加载信息，key=hashCode(Activity)
        val pageLoadingInfoMap = ConcurrentHashMap<Int, PageLoadingInfo>()
    }

    private val config by LazyFactory.create { ConfigManagerHolder.appConfigManager.getAppGlobalConfig().pageMonitorConfig }

    private val pageWhiteList by LazyFactory.create { config.page_white_list }

    /**
     * This is evaluated once per task instance. The sampling decision therefore applies to every
     * activity that instance observes.
     */
    private val enabled by LazyFactory.create {
        return@create isSdkAtLeast26 && //api>=26
            PerformanceTracker.shouldTrack(config.sampleRate)
    }

}
