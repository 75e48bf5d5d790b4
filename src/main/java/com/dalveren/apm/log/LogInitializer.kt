/*
 * Loads the native libraries, then configures LogProxy with XLog as the implementation and opens
 * the file appender using the wrapped params. setParams must run before init for caller params to
 * take effect; otherwise an all-default wrapper is used. isInit is set only after the libraries
 * load, so init can be retried after a failed load, and once set, later calls return early.
 * Finally ApmLog is routed to Logger if it still uses the default proxy.
 */
package com.dalveren.apm.log

import com.dalveren.apm.base.api.log.LogInitParams
import com.dalveren.apm.base.config.log.LogConfig
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.DefaultLogProxy
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.filecache.service.extension.ensureSeparator
import com.dalveren.apm.xlog.LogProxy
import com.dalveren.apm.xlog.log.XLog
import java.util.concurrent.atomic.AtomicBoolean

internal object LogInitializer {

    private const val TAG = Const.TAG_PREFIX + "LogInitializer"

    /**
     * Read only by the first successful init; params set afterwards do not reach the opened
     * appender.
     */
    internal var initParams: LogInitParamsWrapper? = null

    val isInit = AtomicBoolean(false)

    /**
     * 双加载，加载两次
     */
    private fun doubleLoad(): Boolean {
        // c++_shared is attempted only if apmXlog loaded, because && short-circuits; if either
        // fails, the pair is tried exactly once more.
        val load = {
            FileUtil.loadLibrary("apmXlog") && FileUtil.loadLibrary("c++_shared")
        }
        if (!load()) {
            ApmLog.i(TAG, "doubleLoad, load second")
            return load()
        }
        return true
    }

    /**
     * Appends the current date as a subfolder, so each day's files go to their own directory under
     * the parent path.
     */
    private fun getTodayLogDirPath(logParentPath: String): String {
        return logParentPath.ensureSeparator() + TimeUtil.getCurrentDate()
    }

    internal fun init() {
        if (isInit.get()) {
            ApmLog.w(TAG, "log module has been init")
            return
        }

        val loadResult = doubleLoad()
        if (!loadResult) {
            ApmLog.e(TAG, "load xlog so fail")
            return
        }
        isInit.set(true)
        ApmLog.i(TAG, "log plugin init success")

        val logSecretKey = LogConfig.logSecretKey
        // Only whether a key exists is logged; the key itself is masked.
        ApmLog.d(TAG, "log plugin init success key=" + if (logSecretKey.isNullOrEmpty()) "empty" else "***")

        if (initParams == null) {
            initParams = LogInitParamsWrapper(object : LogInitParams {})
        }
        ApmLog.i(TAG, "init $initParams")

        // XLog is bound before any setting or appender call below.
        LogProxy.logImp = XLog
        initParams?.apply {
            val originLogParentPath = logDirPath()
            // Passed as the enum ordinal, so reordering LogLevel changes the number sent.
            LogProxy.setLogLevel(logLevel().ordinal)
            LogProxy.setMaxAliveTime(maxAliveTime())
            LogProxy.setConsoleLogOpen(consoleLogOpen())
            LogProxy.setMaxFileSize(maxFileSize())
            LogProxy.appenderOpen(
                logLevel().ordinal,
                syncMode(),
                cachePath(),
                getTodayLogDirPath(originLogParentPath),
                fileNamePrefix(),
                cacheDays(),
                logSecretKey,
                flushInterval(),
                flushSize()
            )
        }

        // Only the default proxy is replaced; a proxy installed elsewhere is kept.
        if (ApmLog.proxy is DefaultLogProxy) {
            ApmLog.proxy = Logger
        }
    }

    internal fun setParams(params: LogInitParams) {
        initParams = LogInitParamsWrapper(params)
    }
}
