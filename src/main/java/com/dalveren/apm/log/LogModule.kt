/*
 * Entry point that exposes the log API and plugs into the APM module lifecycle. It hands init and
 * params to LogInitializer, flush and close to LogProxy, and logging to Logger. Log uploads run
 * through three strategy classes: app start from fetched config, silent push, and user request.
 */
package com.dalveren.apm.log

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.log.ILogger
import com.dalveren.apm.base.api.log.LogApi
import com.dalveren.apm.base.api.log.LogInitParams
import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.api.logger.LogConfigItem
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.config.log.ILogConfigInterface
import com.dalveren.apm.base.config.log.LogConfigManager
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.ProcessUtil
import com.dalveren.apm.log.report.strategy.AppStartStrategy
import com.dalveren.apm.log.report.strategy.SilentPushStrategy
import com.dalveren.apm.log.report.strategy.UserReportStrategy
import com.dalveren.apm.xlog.LogProxy

@SpearImpl
class LogModule : LogApi, IApmModule {

    private val TAG = Const.TAG_PREFIX + "LogModule"

    override fun install() {
        ApmLog.i(TAG, "install")
        // Other processes return right after logging, so they never register the config listener.
        if (!ProcessUtil.isMainProcess()) {
            return
        }
        // 只在主进程向业务方获取配置
        LogConfigManager.register(object : ILogConfigInterface {
            override fun loadLogConfig(logConfigs: Array<LogConfigItem>?) {
                ApmLog.d(TAG, "logConfigs=$logConfigs")
                // Null config arrays are ignored; each non-null delivery starts an app-start
                // report.
                if (logConfigs != null) {
                    AppStartStrategy(logConfigs).report()
                }
            }
        })
    }

    /**
     * Once init has succeeded, repeat calls only log a warning.
     */
    override fun doInit() {
        LogInitializer.init()
    }

    override fun setParams(params: LogInitParams) {
        LogInitializer.setParams(params)
    }

    /**
     * Null until setParams or a successful init has stored params.
     */
    override fun params(): LogInitParams? {
        return LogInitializer.initParams
    }

    override fun taskFactory(): ITaskFactory {
        return LogTaskFactory()
    }

    override fun uploadLogByPush(pushData: LogConfigItem) {
        SilentPushStrategy(pushData).report()
    }

    override fun uploadLogByUser(level: LogLevel, startTimeInMills: Long, endTimeInMills: Long) {
        ApmLog.d(TAG, "uploadLogByUser: level=$level, startTimeInMills=$startTimeInMills, endTimeInMills=$endTimeInMills")
        UserReportStrategy(level, startTimeInMills, endTimeInMills).report()
    }

    override fun appenderFlush() {
        LogProxy.appenderFlush()
    }

    override fun appenderClose() {
        LogProxy.appenderClose()
    }

    /**
     * The same object init installs as ApmLog's proxy.
     */
    override fun logger(): ILogger = Logger
}
