/*
 * Installs crash and ANR monitoring and schedules the upload of stored reports. init fills an
 * empty configuration with default collectors and report fields, then loads the native
 * environment. Only if that succeeds does it install an ErrorReporterImpl as the default
 * uncaught-exception handler and, per config flags, start native-crash and ANR watchers that
 * forward to the same reporter. Each init ends in reportCrash, which acts once per process; unInit
 * unregisters and clears the reporter.
 */
package com.dalveren.apm.crash.monitor

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.apmhook.ApmHook
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.OsSystem
import com.dalveren.apm.base.utils.ProcessUtil
import com.dalveren.apm.crash.monitor.bridge.AnrBridge
import com.dalveren.apm.crash.monitor.bridge.EnvBridge
import com.dalveren.apm.crash.monitor.bridge.ICrashListener
import com.dalveren.apm.crash.monitor.bridge.NativeCrashBridge
import com.dalveren.apm.crash.monitor.collector.DeviceInfoCollector
import com.dalveren.apm.crash.monitor.collector.ExtraFileCollector
import com.dalveren.apm.crash.monitor.collector.LogCatCollector
import com.dalveren.apm.crash.monitor.collector.LooperCollector
import com.dalveren.apm.crash.monitor.collector.ResourceInfoCollector
import com.dalveren.apm.crash.monitor.collector.StacktraceCollector
import com.dalveren.apm.crash.monitor.collector.ThreadCollector
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.reporter.ErrorReporterImpl
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CrashMonitorManager {
    private const val TAG = "CrashMonitorManager"
    /**
     * Non-null once the Java handler is installed; native and ANR callbacks go through it and do
     * nothing while it is null.
     */
    var errorReporter: ErrorReporterImpl? = null
    private const val CRASH_CATCH_ID = 0x01

    @Volatile
    private var nativeSoLoaded: Boolean = false
    /**
     * Guards reportCrash so the delayed report job is launched at most once per process, however
     * often init is called.
     */
    private val isSend = AtomicBoolean(false)

    private fun initNativeEnv(): Boolean {
        return loadSo() && EnvBridge.init()
    }

    private fun isInitialised(): Boolean {
        return errorReporter != null
    }

    /**
     * A successful load is cached; after a failure the flag stays false, so the next call tries
     * loading again.
     */
    private fun loadSo(): Boolean {
        if (!nativeSoLoaded) {
            nativeSoLoaded = FileUtil.loadLibrary("apmCrash")
        }
        return nativeSoLoaded
    }

    private val defaultCollections = arrayListOf(
        StacktraceCollector(),
        DeviceInfoCollector(),
        ThreadCollector(),
        LogCatCollector(),
        ResourceInfoCollector(),
        LooperCollector(),
        ExtraFileCollector()
    )

    private val defaultReportField = arrayListOf(
        ReportField.STACK_TRACE,
        ReportField.DEVICE_INFO,
        ReportField.THREAD,
        ReportField.LOGCAT,
        ReportField.RESOURCE,
        ReportField.LOOPER,
        ReportField.EXTRA_FILE
    )

    private fun reportCrash() {
        if (!isSend.compareAndSet(false, true)) return
        ApmLog.i(TAG, "It should send crash/anr.")
        GlobalScope.launch(ApmDispatcher.IO) {
            // Ten seconds after the first init, the stored report is launched if the executor is
            // enabled; in the main process only, fifty seconds later (about 60 s after init), it
            // is also sent.
            delay(10 * 1000)
            if (errorReporter?.getReportExecutor()?.isEnabled == true) {
                errorReporter?.getReportExecutor()?.launchReport()
            }
            //only main process will exec it
            if (!ProcessUtil.isMainProcess()) return@launch
            delay(50 * 1000)
            if (errorReporter?.getReportExecutor()?.isEnabled == true) {
                errorReporter?.getReportExecutor()?.sendReport()
            }
        }


    }

    private fun startAnrMonitor() {
        if (!OsSystem.isDalvikVm()) {
            AnrBridge.initDeadLock()
        }
        if (AndroidVersion.isKitKatWatch()) {
            // The ANR watch is registered from the main dispatcher; on detection, the error is
            // reported against the main looper's thread.
            GlobalScope.launch(Dispatchers.Main) {
                AnrBridge.initAnrWatch(object : ICrashListener {
                    override fun onCrash(
                        id: Int,
                        threadName: String,
                        nativePeer: Long,
                        e: Error,
                        abortMessage: String?
                    ) {
                        ApmLog.e(TAG, "capture a anr.", e)
                        errorReporter?.uncaughtAnrException(
                            ApmContext.appContext.mainLooper.thread,
                            e
                        )
                    }
                })
            }

        }
    }

    private fun startJavaCrashMonitor(config: CoreConfiguration) {
        // The previous handler must be read before the reporter replaces it, otherwise the
        // reporter would be handed itself; it is passed to ErrorReporterImpl.
        val callback = Thread.getDefaultUncaughtExceptionHandler()

        errorReporter = ErrorReporterImpl(
            ApmContext.application,
            callback,
            config,
            true
        )

        Thread.setDefaultUncaughtExceptionHandler(errorReporter)
    }

    private fun startNativeCrashMonitor() {
        nativeSoLoaded = NativeCrashBridge.bridgeInit(CRASH_CATCH_ID, object : ICrashListener {
            override fun onCrash(
                id: Int,
                threadName: String,
                nativePeer: Long,
                e: Error,
                abortMessage: String?
            ) {
                ApmLog.e(TAG, "capture a native crash.", e)
                // The callback receives only a thread name and a native peer, so the Java Thread
                // is looked up from them before the reporter gets it.
                val thread =
                    NativeCrashBridge.getThreadByName(threadName, nativePeer)
                errorReporter?.uncaughtNativeException(thread, e, abortMessage)
            }
        })
    }

    fun init(config: CoreConfiguration) {
        if (!isInitialised()) {
            // Defaults apply only before the first successful init and only to empty settings; a
            // caller's non-empty collectors or report fields are left as given.
            if (config.collectors.isEmpty()) {
                defaultCollections.forEach {
                    config.collectors.add(it)
                }
            }
            if (config.reportContent.isEmpty()) {
                config.reportContent = defaultReportField
            }
        }

        ApmHook.doInit()
        val isNativeSoLoaded = initNativeEnv()

        // The Java handler, native watcher and ANR watcher all depend on the native environment;
        // if loading or EnvBridge.init fails, none is installed, though reportCrash still runs.
        if (isNativeSoLoaded) {
            startJavaCrashMonitor(config)
        }
        if (isNativeSoLoaded && config.monitorNativeCrash) {
            startNativeCrashMonitor()
        }
        if (isNativeSoLoaded && config.monitorAnr) {
            startAnrMonitor()
        }
        reportCrash()

    }

    fun unInit() {
        // Clearing the reporter makes isInitialised false, so the next init applies the defaults
        // again.
        if (!isInitialised()) return
        errorReporter?.unregister()
        errorReporter = null
    }

}
