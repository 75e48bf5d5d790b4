/*
 * Shared APM state holds the enable flags, user config and params, with the Application kept in
 * ApmGlobal. ensureTask and ensureConfigReport run blocks on IO coroutines after an ApmConditions
 * check, and isTaskEnable gates tasks by the flags and a config bit mask.
 */
package com.dalveren.apm.base

import android.app.Application
import android.content.Context
import com.dalveren.apm.base.api.config.ApmConfig
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.support.ApmConditions
import com.dalveren.apm.base.thread.ApmDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ApmContext {
    const val TAG = "ApmContext"
    var apmEnable = false
    var apmCrashEnable = false
    lateinit var params: ApmParams
    var config: UserConfig = UserConfig()
    var sdkVersion = "2.3.6"

    var sdkVersionCode: Int = 2003006

    val reportedUrls = HashSet<String>()
    /**
     * Reading this before it is set throws, since ApmGlobal.application is lateinit.
     */
    var application: Application
        get() = ApmGlobal.application
        set(value) {
            ApmGlobal.application = value
        }
    val appContext: Context
        get() = ApmGlobal.appContext

    internal fun ensureConfigReport(block: () -> Unit) {
        GlobalScope.launch(ApmDispatcher.IO) {
            ApmConditions.configReportReady.check()
            block()
        }
    }

    /**
     * Enablement is judged inside the coroutine after the sdkInit check, so it reflects the config
     * at that moment, not at the call.
     */
    internal fun ensureTask(taskName: String, block: () -> Unit) {
        GlobalScope.launch(ApmDispatcher.IO) {
            ApmConditions.sdkInit.check()
            if (isTaskEnable(taskName)) {
                block()
            } else {
                ApmLog.d(TAG) {"[ensureTask] name:$taskName disable"}
            }
        }
    }

    fun isDebug(): Boolean {
        return ApmGlobal.isDebug
    }

    fun isLooperEnable(name: String): Boolean { //looper检测开启条件：VIP用户或者打开looper开关
        return try {
            config.isVip || (isTaskEnable(name) && (config.taskConfig[name]?.other?.get("looper") == "1"))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 通过id进行检测当前项是否启动
     */
    fun isTaskEnable(name: String): Boolean {
        // This parses as (apmCrashEnable and crash) or log, so log is enabled even when apmEnable
        // is false.
        if (apmCrashEnable && name.equals("crash") || name.equals("log")) {
            return true
        }
        if (!apmEnable) return false
        // The task's bit is masked against enableTasks: mask 4 with enableTasks 6 gives 4, so the
        // task is enabled, while an unknown name gives 0.
        return name == "config_monitor" || (ApmConfig.MONITOR_MAP[name] ?: 0L) and config.enableTasks > 0L
    }

    fun setDebug(value: Boolean) {
        ApmGlobal.isDebug = value
        // Debug mode also switches logging between the verbose and warn levels.
        ApmLog.resetLogLevel(if (value) ApmLogState.VERBOSE else ApmLogState.WARN)
    }

    var installTasks = 0L
}
