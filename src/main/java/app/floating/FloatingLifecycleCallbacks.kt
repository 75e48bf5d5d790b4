/*
 * Listens to activity lifecycle events and hands each started Activity to
 * FloatingViewManager.reattachView; every other lifecycle callback does nothing.
 */
package app.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.foody.driver.floatingview.FloatingViewManager

/**
 * 悬浮视图生命周期回调。
 *
 * 在 Activity 启动时把该 Activity 交给浮动视图管理器。
 */
class FloatingLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // This runs on every start, including when an Activity returns from the background, not
        // only after it is first created.
        FloatingViewManager.reattachView(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
