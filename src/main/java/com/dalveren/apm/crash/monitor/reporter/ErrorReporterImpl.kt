package com.dalveren.apm.crash.monitor.reporter

import android.app.Application
import app.services.SpearServiceLoader
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.crash.CrashApi
import com.dalveren.apm.base.api.crash.ICrashCallBack
import com.dalveren.apm.base.api.observer.CallbackObserver
import com.dalveren.apm.base.battery.BatteryWatcher
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.crash.monitor.bridge.AnrBridge
import com.dalveren.apm.crash.monitor.builder.LastActivityManager
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.builder.ReportExecutor
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportDataFactory
import com.dalveren.apm.crash.monitor.util.ProcessFinisher
import java.util.concurrent.ConcurrentHashMap

/**
 * Catches Java, native and ANR crashes and turns them into crash reports, and allows
 * reports and custom data to be handled manually.
 */
class ErrorReporterImpl constructor(
  private val context: Application,
  private val defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
  config: CoreConfiguration,
  enabled: Boolean
) :
  Thread.UncaughtExceptionHandler, IErrorReporter, INativeCrashReporter, IAnrReporter {

  private val reportExecutor: ReportExecutor

  /**
   * Counts Java crashes seen by this instance. Once it passes MAX_JAVA_CRASH_COUNT, reports stop
   * and each crash goes straight to the default handler.
   */
  private var javaCrashCount = 0

  /**
   * One ConcurrentHashMap holds both the caller's values and the values the crash handlers write.
   * CRASH_TYPE, USER_COMMENT and ABORT_MESSAGE written by the Java or native handler stay in later
   * reports until they are overwritten, removed or cleared.
   */
  private val customData: MutableMap<String, String> = ConcurrentHashMap()

  fun getReportExecutor(): ReportExecutor = reportExecutor

  private fun notifyCrash() {
    AnrBridge.notifyCrash()
  }

  init {

    // Just make sure to initialize the start-up info
    val crashReportDataFactory = CrashReportDataFactory(context, config)
    // Start-up info is collected at construction, before any crash can be reported.
    crashReportDataFactory.collectStartUp()

    LastActivityManager.doInit()

    val processFinisher = ProcessFinisher(context, config)

    this.reportExecutor = ReportExecutor(
      context,
      config,
      crashReportDataFactory,
      defaultExceptionHandler,
      processFinisher
    )

    // The executor starts in the state passed to the constructor. setEnabled changes it later.
    this.reportExecutor.isEnabled = enabled

    BatteryWatcher.initBatteryWatcher(ApmContext.appContext)
  }

  /**
   * Null when no CrashApi service is found. Callers then skip the observer callbacks.
   */
  private fun observer(): CallbackObserver<ICrashCallBack>? {
    return SpearServiceLoader.getService(CrashApi::class.java)?.crashObserver
  }

  /**
   * Removes all custom data that would be attached to crash reports.
   */
  override fun clearCustomData() {
    customData.clear()
  }

  /**
   * Returns the custom data to be attached to crash reports with the provided key.
   */
  override fun getCustomData(key: String): String? {
    return customData[key]
  }

  /**
   * Sends an exception report.
   * Use [handleSilentException] if you don't want to interrupt the execution of
   * your application.
   *
   * @param e The Throwable to report.
   */
  override fun handleException(e: Throwable?) {
    handleException(e, false)
  }

  /**
   * Sends an exception report.
   *
   * @param e                   The Throwable to report.
   * @param endApplication      Set to `true` in order to terminate the application and
   * trigger the process shutdown sequence.
   */
  override fun handleException(e: Throwable?, endApplication: Boolean) {
    val reportBuilder = ReportBuilder()
    reportBuilder.exception(e).customData(customData)
    if (endApplication) {
      reportBuilder.endApplication()
    }
    // The result of build is not used here.
    reportBuilder.build(reportExecutor)
  }

  /**
   * Sends an exception report silently.
   *
   * @param e    The Throwable to be reported.
   */
  override fun handleSilentException(e: Throwable?) {
    ReportBuilder().exception(e).customData(customData).sendSilently().build(reportExecutor)
  }

  /**
   * Sets a custom data to be included in crash report.
   *
   * @param key   The report key for this data.
   * @param value Associated value to be persisted in reports.
   * @return The value previously associated with the key if any.
   */
  override fun putCustomData(key: String, value: String): String? {
    return customData.put(key, value)
  }

  /**
   * Removes a custom data from the set of custom data that will be sent with crash reports.
   *
   * @param key The key of the custom data to be removed.
   * @return The value of the data removed, or null if there was no data set for this `key`.
   */
  override fun removeCustomData(key: String): String? {
    return customData.remove(key)
  }

  /**
   * Activate or deactivate crash handling.
   *
   * Call this method to deactivate it when you don't need it anymore, and
   * to reactivate it later.
   *
   * @param enabled `true` to enable crash handling, `false` to
   * disable it.
   */
  override fun setEnabled(enabled: Boolean) {
    reportExecutor.isEnabled = enabled
  }

  override fun uncaughtAnrException(thread: Thread?, exception: Throwable) {
    // Unlike the Java and native paths, this path does not call notifyCrash or endApplication. It
    // also does not check isEnabled or the crash limit here.
    observer()?.trigger { it.onAnr(exception) }

    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
      ApmLog.d(TAG, "Anr Crash monitor caught a ${exception.javaClass.simpleName} for ${context.packageName} ," + exception)
    }

    val anrData: MutableMap<String, String> = HashMap(customData)
    anrData[ReportField.CRASH_TYPE.toString()] = "ANR"
    anrData[ReportField.USER_COMMENT.toString()] =
      ApmContext.params.userId?: "Unknown"

    ReportBuilder()
      .uncaughtExceptionThread(thread)
      .exception(exception)
      .customData(anrData)
      .build(reportExecutor)
  }

  override fun uncaughtException(thread: Thread, exception: Throwable) {
    // AnrBridge is notified first, before observers run or the report is built.
    notifyCrash()

    observer()?.trigger { it.onJavaCrash(exception) }

    // The count goes up before the enabled check, so crashes while disabled also count. With a
    // limit of 3, the fourth crash skips reporting.
    javaCrashCount++

    if (!reportExecutor.isEnabled || javaCrashCount > MAX_JAVA_CRASH_COUNT) {
      reportExecutor.handReportToDefaultExceptionHandler(thread, exception)
      return
    }

    // The outer catch gets any Throwable the inner catch lets through. The default handler still
    // runs, and then the Throwable is rethrown.
    try {
      try {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
          ApmLog.d(TAG, "Java Crash monitor caught a ${exception.javaClass.simpleName} for ${context.packageName} ," + exception)
        }

        customData[ReportField.CRASH_TYPE.toString()] = "JAVA"
        customData[ReportField.USER_COMMENT.toString()] = ApmContext.params.userId?: "Unknown"

        // A report that was not built is not handed to the default handler.
        if (!ReportBuilder()
            .uncaughtExceptionThread(thread)
            .exception(exception)
            .customData(customData)
            .endApplication()
            .build(reportExecutor)) {
          return
        }

      } catch (e: Exception) {
        // An Exception while building is only logged. Execution falls through to the default
        // handler below.
        ApmLog.e(TAG, "Crash monitor failed to capture the error - handing off to native error reporter", e)
      }
    } catch (e: Throwable) {
      reportExecutor.handReportToDefaultExceptionHandler(thread, exception)
      throw e
    }
    // Reached when build returned true or an Exception was caught.
    reportExecutor.handReportToDefaultExceptionHandler(thread, exception)
  }

  override fun uncaughtNativeException(thread: Thread?, exception: Throwable, abortMessage: String?) {
    notifyCrash()

    observer()?.trigger { it.onNativeCrash(exception) }

    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
      ApmLog.d(TAG, "Native Crash monitor caught a ${exception.javaClass.simpleName} for ${context.packageName} ," + exception)
    }

    customData[ReportField.CRASH_TYPE.toString()] = "NATIVE"
    customData[ReportField.USER_COMMENT.toString()] = ApmContext.params.userId?: "Unknown"
    // A null abort message is stored as an empty string, so native reports always carry this key.
    customData[ReportField.ABORT_MESSAGE.toString()] = (abortMessage ?: "")

    ReportBuilder()
      .uncaughtExceptionThread(thread)
      .exception(exception)
      .customData(customData)
      .endApplication()
      .build(reportExecutor)
  }

  fun unregister() {
    // Puts back the handler passed to the constructor, which may be null.
    Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
  }

  companion object {
    private const val TAG = "ErrorReporterImpl"

    /**
     * Java crashes after the third are not reported.
     */
    private const val MAX_JAVA_CRASH_COUNT = 3
  }
}
