/*
 * Classifies how the app was launched by registering with LifecycleManager, whose foreground,
 * background and created callbacks drive a small state machine over LaunchMode. The mode starts as
 * cold launch and drops to init on background. On the next foreground it becomes warm if an
 * activity was created in the meantime, else hot. A separate per-process record of the version
 * code tells a first launch after install or update from later launches.
 */
package com.dalveren.apm.base.activity

import android.app.Activity
import android.os.Bundle
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.startup.LaunchMode
import com.dalveren.apm.base.utils.ProcessUtil
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.SystemUtil

object LaunchModeMonitor : IPageLifecycleInterface {

    private const val WAIT_TIME: Long = 10000

    private var launchMode: LaunchMode = LaunchMode.COLD_LAUNCH

    private var firstLaunchMode: LaunchMode = getProcessFirstLaunchMode()

    private var processLaunchTime: Long = System.currentTimeMillis()

    private var onCreateSymbol: Boolean = false

    private fun getProcessFirstLaunchMode(): LaunchMode {
        val appContext = ApmContext.appContext
        // The key includes the process name's hash, so each process keeps its own record.
        val key = "version_code" + "_" + ProcessUtil.getCurrentProcessName(appContext).hashCode()
        val versionCode: Int = SystemUtil.getAppVersionCode(appContext)
        val versionCodeRecord = SpUtils.sp.getInt(key, -1)
        // A missing record reads as -1, so it counts as a mismatch and is treated as a first
        // launch.
        return if (versionCode != versionCodeRecord) {
            SpUtils.sp.putInt(key, versionCode).apply()
            if (SystemUtil.firstInstall) LaunchMode.FIRST_LAUNCH_AFTER_INSTALLATION
            else LaunchMode.FIRST_LAUNCH_AFTER_UPDATE
        } else {
            LaunchMode.NON_FIRST_LAUNCH
        }
    }

    fun getFirstLaunchMode() = firstLaunchMode.value

    fun getLaunchMode() = launchMode.value

    fun getProcessLaunchTime(): Long = processLaunchTime + ApmContext.config.extraConfig.timeOffset

    fun init() {
        LifecycleManager.register(this)
    }

    override fun onForeground(activity: Activity) {
        when (launchMode) {
            LaunchMode.COLD_LAUNCH -> {
                // The mode stays cold if the first foreground comes within 10 seconds of
                // processLaunchTime, which is set when this object is first initialized.
                if (System.currentTimeMillis() - processLaunchTime > WAIT_TIME) {
                    launchMode = LaunchMode.WARM_LAUNCH
                }
            }
            LaunchMode.INIT -> {
                if (onCreateSymbol) {
                    onCreateSymbol = false
                    launchMode = LaunchMode.WARM_LAUNCH
                } else {
                    launchMode = LaunchMode.HOT_LAUNCH
                }
            }
            else -> {}
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (launchMode == LaunchMode.INIT) {
            onCreateSymbol = true
        }
    }

    override fun onBackground(activity: Activity) {
        launchMode = LaunchMode.INIT
    }
}
