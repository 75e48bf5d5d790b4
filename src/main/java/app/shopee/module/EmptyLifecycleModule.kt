package app.shopee.module

import android.app.Activity

import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule

/**
 *
 * interface LifecycleModule {
 *     fun onActivityCreated(activity: Activity)
 *     fun onActivityDestroyed(activity: Activity)
 *     fun onActivityPaused(activity: Activity)
 *     fun onActivityResumed(activity: Activity)
 *     fun onActivityStarted(activity: Activity)
 *     fun onActivityStopped(activity: Activity)
 * }
 */
/**
 * 文件用途：Shopee 适配层文件。
 */
class EmptyLifecycleModule: LifecycleModule {
    /**
     * Every callback ignores its activity, so lifecycle events have no effect through this module.
     */
    override fun onActivityCreated(activity: Activity) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit
}
