/*
 * Sends log calls straight to Android logcat instead of a native appender. Each level method
 * checks the level field against that level's LogLevel ordinal and builds the tag from the prefix.
 * Fatal messages also raise a toast. All instance, appender and file methods do nothing or return
 * fixed values (0L handles, false), so callers get no files or instance state from it.
 */
package com.dalveren.apm.xlog.log

import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.dalveren.apm.base.api.log.LogLevel
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.xlog.LogProxy

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DebugLog : ILog {
  /**
   * Prepended to every tag with no separator, so prefix "App" and tag "Net" give logcat tag
   * "AppNet"; when empty, the tag is used unchanged.
   */
  override var logCatPrefixName: String = ""
  /**
   * Minimum level to emit, compared with LogLevel ordinals; at the default 0 every message passes,
   * since ordinals start at 0. Only assigning this property changes it, because setLogLevels
   * ignores its argument.
   */
  override var level: Int = 0

  override fun logV(
    logInstancePtr: Long,
    tag: String,
    filename: String,
    funcName: String,
    line: Int,
    pid: Int,
    tid: Long,
    mainTid: Long,
    log: String
  ) {
    // Only tag and log reach logcat; the instance pointer, source location, pid and thread ids are
    // ignored here and in the other level methods.
    if (level <= LogLevel.LEVEL_VERBOSE.ordinal) {
      Log.v(
        if (!TextUtils.isEmpty(logCatPrefixName)) "$logCatPrefixName$tag" else tag,
        log
      )
    }
  }

  override fun logI(
    logInstancePtr: Long,
    tag: String,
    filename: String,
    funcName: String,
    line: Int,
    pid: Int,
    tid: Long,
    mainTid: Long,
    log: String
  ) {
    if (level <= LogLevel.LEVEL_INFO.ordinal) {
      Log.i(
        if (!TextUtils.isEmpty(logCatPrefixName)) "$logCatPrefixName$tag" else tag,
        log
      )
    }
  }

  override fun logD(
    logInstancePtr: Long,
    tag: String,
    filename: String,
    funcName: String,
    line: Int,
    pid: Int,
    tid: Long,
    mainTid: Long,
    log: String
  ) {
    if (level <= LogLevel.LEVEL_DEBUG.ordinal) {
      Log.d(
        if (!TextUtils.isEmpty(logCatPrefixName)) "$logCatPrefixName$tag" else tag,
        log
      )
    }
  }

  override fun logW(
    logInstancePtr: Long,
    tag: String,
    filename: String,
    funcName: String,
    line: Int,
    pid: Int,
    tid: Long,
    mainTid: Long,
    log: String
  ) {
    if (level <= LogLevel.LEVEL_WARNING.ordinal) {
      Log.w(
        if (!TextUtils.isEmpty(logCatPrefixName)) "$logCatPrefixName$tag" else tag,
        log
      )
    }
  }

  override fun logE(
    logInstancePtr: Long,
    tag: String,
    filename: String,
    funcName: String,
    line: Int,
    pid: Int,
    tid: Long,
    mainTid: Long,
    log: String
  ) {
    if (level <= LogLevel.LEVEL_ERROR.ordinal) {
      Log.e(
        if (!TextUtils.isEmpty(logCatPrefixName)) "$logCatPrefixName$tag" else tag,
        log
      )
    }
  }

  override fun logF(
    logInstancePtr: Long,
    tag: String,
    filename: String,
    funcName: String,
    line: Int,
    pid: Int,
    tid: Long,
    mainTid: Long,
    log: String
  ) {
    // Fatal messages go to logcat at error priority, then are also shown as a long toast.
    if (level <= LogLevel.LEVEL_FATAL.ordinal) {
      Log.e(
        if (!TextUtils.isEmpty(logCatPrefixName)) "$logCatPrefixName$tag" else tag,
        log
      )
      // The toast is launched on ApmDispatcher.MAIN instead of the caller's thread, and is skipped
      // when LogProxy.toastSupportContext is null.
      GlobalScope.launch(ApmDispatcher.MAIN) {
        LogProxy.toastSupportContext?.run { Toast.makeText(this, log, Toast.LENGTH_LONG).show() }
      }
    }
  }

  /**
   * Does nothing, so the level field keeps its value.
   */
  override fun setLogLevels(logLevel: Int) {}
  /**
   * Returns the shared level whatever pointer is passed.
   */
  override fun getLogLevel(logInstancePtr: Long): Int = level
  /**
   * No native instance exists, so the handle is always 0L.
   */
  override fun getXLogInstance(namePrefix: String): Long = 0L
  override fun setAppenderMode(logInstancePtr: Long, mode: Int) {}
  override fun setConsoleLogOpen(logInstancePtr: Long, isOpen: Boolean) {}
  override fun releaseXLogInstance(namePrefix: String) {}
  override fun setMaxFileSize(logInstancePtr: Long, fileSize: Long) {}
  override fun appenderOpen(
    level: Int, syncMode: Boolean, cacheDir: String?, logDir: String, namePrefix: String,
    cacheDays: Int, pubKey: String, flushInterval: Int, flushSize: Int
  ) {}
  override fun setMaxAliveTime(logInstancePtr: Long, aliveSeconds: Long) {}
  /**
   * Always reports false; no logs are extracted or copied.
   */
  override fun getPeriodLogs(
    begin: Int,
    end: Int,
    sourceLogPath: String,
    targetLogPath: String
  ): Boolean = false

  override fun appenderClose() {}
  override fun appenderFlush(logInstancePtr: Long, isSync: Boolean) {}
  /**
   * Opens nothing and returns handle 0L.
   */
  override fun openLogInstance(
    level: Int,
    mode: Int,
    cacheDir: String?,
    logDir: String,
    namePrefix: String,
    cacheDays: Int,
    flushInterval: Int,
    flushSize: Int
  ): Long = 0L
}
