/*
 * Runs the driver app's per-process startup and teardown, and branches on which process is
 * running. The phoenix and file-downloader processes return almost at once. The "safemode" process
 * does minimal setup. A normal process checks safe mode and, if it is not in safe mode, runs a
 * helper object loaded by reflection in two phases: init(Context) in initAfterAttach, then
 * whenApplicationOnCreate in onCreate. Startup timing is recorded around attach and create, and
 * memory, configuration and unbind callbacks are forwarded or guarded.
 */
package com.dalveren.foody.driver.global

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import base.BaseApplication
import com.pellavio.android.image.service.IImageService
import com.jakewharton.processphoenix.ProcessPhoenix
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.safemode.SafeModeService
import com.dalveren.apm.core.Apm
import com.dalveren.foody.driver.apm.pagemonitor.PageLoadingTask
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.foody.driver.setting.SafeModeActivity
import com.dalveren.foody.push.service.IPushMessageService
import com.tencent.mmkv.MMKV
import connection.Connection2
import app.errorreport.GlobalErrorReporter
import java.util.NoSuchElementException
import app.log3.LogManager
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.safemode.SafeModeStopper
import app.services.SpearServiceLoader

class DriverApplication : BaseApplication() {
    /**
     * Set only by invokeInitHelper; onCreate's final step reads it, so it must be assigned in
     * initAfterAttach on every path that reaches that step.
     */
    private lateinit var initHelperInstance: Any

    override fun initAfterAttach(context: Context?) {
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            return
        }

        if (isFileDownloaderProcess(this)) {
            return
        }

        ShopeeFoodAppStartTrace.saveStartTimestamp()

        // MMKV is initialized before the safemode check, so the safemode process gets it too, but
        // phoenix and file-downloader processes never do.
        context?.let { MMKV.initialize(it) }

        if ("safemode" == ProcessUtil2.getShortProcessName(this)) {
            return
        }
        super.initAfterAttach(context)

        val safeModeService = SpearServiceLoader.getService(SafeModeService::class.java)
        safeModeService?.apply {
            init(this@DriverApplication)
            processCleaner = SafeModeStopper
            // The listener starts SafeModeActivity from the Application context, so NEW_TASK is
            // required for the launch.
            safeModeListener = object : SafeModeService.SafeModeListener {
                override fun onSafeMode() {
                    val safeMode = Intent(this@DriverApplication, SafeModeActivity::class.java)
                    safeMode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@DriverApplication.startActivity(safeMode)
                }
            }
        }
        // In safe mode the init helper and both lifecycle callbacks are never set up for this
        // process.
        if (safeModeService?.checkSafeMode() == true) {
            LogManager.logDebug("DriverApplication") { "[initAfterAttach] normal process do exit" }
            return
        }

        context?.let {
            invokeInitHelper(it)
        }
        registerActivityLifecycleCallbacks(AppLifecycleCallback())
        registerActivityLifecycleCallbacks(PageLoadingTask())
    }

    override fun attachBaseContext(base: Context?) {
        // These two marks bracket only the framework attach, so the timing reflects that call
        // alone.
        Apm.startup().onAttachBegin()
        super.attachBaseContext(base)
        Apm.startup().onAttachEnd()
    }

    private fun isMmkvInitialized(): Boolean {
        // MMKV counts as initialized once its root directory is a non-blank string; a null root
        // gives false.
        return MMKV.getRootDir()?.isNotBlank() == true
    }

    private fun invokeInitHelper(context: Context) {
        // The helper class is loaded by name and built with its no-arg constructor, then its
        // declared init(Context) method is invoked on that instance.
        initHelperInstance = Class.forName("com.dalveren.foody.driver.global.init.InitManagerProxy").newInstance()
        initHelperInstance.javaClass.getDeclaredMethod("init", Context::class.java).apply {
            invoke(initHelperInstance, context)
        }
    }

    private fun isFileDownloaderProcess(context: Context): Boolean {
        val processName = ProcessUtil2.getProcessName(context)
        // A null process name counts as no match, so the app continues with normal startup.
        return processName != null && processName.endsWith(":filedownloader")
    }

    private fun isPhoenixProcessName(context: Context): Boolean {
        val processName = ProcessUtil2.getProcessName(context)
        return processName != null && processName.endsWith(":phoenix")
    }

    private fun tryToRefreshLocale() {
        if (isPhoenixProcessName(this)) {
            return
        }
        // A configuration change can arrive before MMKV is set up; in that case the locale is not
        // refreshed, and the event is logged and reported as an exception instead.
        if (!isMmkvInitialized()) {
            val msg = "onConfigurationChanged invoked before MMKV.initial(). processName=${ProcessUtil2.getProcessName(this)}"
            LogManager.logInfo("DriverApplication") { msg }
            GlobalErrorReporter.report(Exception(msg))
            return
        }
        LanguageManager.refreshLocale(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        tryToRefreshLocale()
    }

    override fun onCreate() {
        // Every early return below closes the create trace first, so each path records both begin
        // and end.
        Apm.startup().onAppCreateBegin()
        super.onCreate()

        if (ProcessPhoenix.isPhoenixProcess(this)) {
            Apm.startup().onAppCreateEnd()
            return
        }

        if (isFileDownloaderProcess(this)) {
            Apm.startup().onAppCreateEnd()
            return
        }

        if (!ProcessUtil2.isMainProcess(this)) {
            // Only non-main processes initialize Connection2 here.
            Connection2.initialize(AppContextHolder.accessors.requireContext())
        }
        GlobalErrorReporter.setReporter(AppCustomExceptionReporter())
        LanguageManager.refreshLocale(this)

        // The safemode process stops after the error reporter and locale are set, before any
        // safe-mode check or helper call.
        if ("safemode" == ProcessUtil2.getShortProcessName(this)) {
            Apm.startup().onAppCreateEnd()
            return
        }

        val safeModeService = SpearServiceLoader.getService(SafeModeService::class.java)
        if (safeModeService?.checkSafeMode() == true) {
            LogManager.logDebug("DriverApplication") { "[onCreate] normal process do exit" }
            // The service is looked up again here rather than reusing the local variable, then
            // told to exit safely.
            SpearServiceLoader.getService(SafeModeService::class.java)?.apply {
                safeExit()
            }
            Apm.startup().onAppCreateEnd()
            return
        }

        // Depends on initHelperInstance having been set in initAfterAttach.
        initHelperInstance.javaClass.getDeclaredMethod("whenApplicationOnCreate").invoke(initHelperInstance)
        Apm.startup().onAppCreateEnd()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            // A NullPointerException raised inside the image service is logged and dropped, so
            // memory callbacks cannot crash the app.
            SpearServiceLoader.getService(IImageService::class.java)?.onLowMemory()
        } catch (e: NullPointerException) {
            LogManager.logInfo("DriverApplication") { "onLowMemory ${e.message}" }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Teardown follows the same process gates as startup: phoenix, safemode process, or active
        // safe mode all skip it.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            return
        }
        if ("safemode" == ProcessUtil2.getShortProcessName(this)) {
            return
        }
        // 安全气囊模式下无需做下面事情
        val safeModeService = SpearServiceLoader.getService(SafeModeService::class.java)
        if (safeModeService?.checkSafeMode() == true) {
            return
        }
        //这里只处理主进程解绑
        if (ProcessUtil2.isMainProcess(this)) {
            //解绑push服务
            SpearServiceLoader.getService(IPushMessageService::class.java)?.unBindService()
        }
        // Router teardown runs in every process that gets past the gates, not just the main one.
        SpearServiceLoader.getService(IRouterService::class.java)?.destory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            SpearServiceLoader.getService(IImageService::class.java)?.onTrimMemory(level)
        } catch (e: NullPointerException) {
            LogManager.logInfo("DriverApplication") { "onTrimMemory ${e.message}" }
        }
    }

    /**
     * An IllegalArgumentException is thrown again only if its message contains "com.dalveren.foody".
     * Other ones, and NoSuchElementException, are logged and dropped.
     */
    override fun unbindService(conn: ServiceConnection) {
        try {
            super.unbindService(conn)
        } catch (e: IllegalArgumentException) {
            // A null message yields false, so the exception is swallowed; a message such as
            // "Service not registered: com.dalveren.foody…" yields true and is rethrown.
            val isTargetException = e.message?.contains("com.dalveren.foody") ?: false
            LogManager.logFatal("DriverApplication") { "isTargetException = $isTargetException, catch ex: ${e.message}" }
            if (isTargetException) {
                throw e
            }
        } catch (e: NoSuchElementException) {
            LogManager.logFatal("DriverApplication") { "catch NoSuchElementException: ${e.message}" }
        }
    }
}
