/*
 * Shuts down all of the app's processes. Each process calls init to register a receiver for an
 * ordered exit broadcast, and the exit methods send that broadcast when other processes are
 * running. The broadcast is limited by a permission built from the package name. The exiting flag
 * turns any later exit call in the same process into a no-op. On a crash this process is always
 * killed, after a 500 ms pause if it is the main process and others exist.
 */
package com.dalveren.android.safemode.killer

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import com.dalveren.android.safemode.ProcessKiller
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.log3.LogManager

object AppKiller {

  private const val TAG = "safemode.AppKiller"

  /**
   * The same permission is used to register the receiver and to send, so only holders of it send
   * or receive the exit broadcast.
   */
  private val receiverPermission =
    AppContextHolder.requireContext().packageName + ".Broadcast.permission"


  /**
   * Set once per process and never reset, so only the first exit call in a process does anything.
   */
  private var exiting = false

  /**
   * Must run in every process that should die on an exit broadcast; a process without the receiver
   * is not reached.
   */
  fun init() {
    val processName = ProcessUtil2.getShortProcessName( AppContextHolder.requireContext())
    LogManager.logDebug(TAG) {
      "[$processName]init app killer."
    }
    registerSafeModeReceiver()
  }

  private fun registerSafeModeReceiver() {
    val context =  AppContextHolder.requireContext()
    val filter = IntentFilter("notify_safely_exit_app")
    //设置优先级，主进程优先级较低，其他进程先接收广播
    filter.priority = if (ProcessUtil2.isMainProcess(context)) 5 else 10
    context.registerReceiver(SafeModeBroadcastReceiver(), filter, receiverPermission, null)
  }

  fun safelyExitOnCrash() {
    if (exiting) {
      return
    }
    exiting = true

    LogManager.logWarning(TAG) { "safelyExitOnCrash" }

    val context =  AppContextHolder.requireContext()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    // True only if some other pid is running whose name lacks "safemode"; a null manager or
    // process list counts as false.
    val hasMultiProcess = activityManager?.runningAppProcesses?.any {
      return@any it.pid != Process.myPid() && !it.processName.contains("safemode")
    } ?: false

    if (hasMultiProcess) {
      LogManager.logWarning(TAG) {
        "[safelyExitOnCrash] has multi process, notify every process to exit. " +
            "process count = ${activityManager?.runningAppProcesses?.size}"
      }
      val intent = Intent("notify_safely_exit_app")
      context.sendOrderedBroadcast(intent, receiverPermission)
    }

    //多进程且为主进程时，等待一会再退出
    if (hasMultiProcess && ProcessUtil2.isMainProcess(context)) {
      // Blocks the calling thread, giving the ordered broadcast time to reach the other processes
      // before the main process is killed.
      Thread.sleep(500)
    }

    ProcessKiller.killProcess()
  }

  fun safelyExitOnRuntime() {
    if (exiting) {
      return
    }
    exiting = true
    LogManager.logWarning(TAG) { "safelyExitOnRuntime" }

    val context =  AppContextHolder.requireContext()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    val hasMultiProcess = activityManager?.runningAppProcesses?.any {
      return@any it.pid != Process.myPid() && !it.processName.contains("safemode")
    } ?: false

    // With a single process there is nobody to notify, so this process is killed directly.
    if (!hasMultiProcess) {
      LogManager.logWarning(TAG) { "[safelyExitOnRuntime] only has one process, just exit this process." }
      ProcessKiller.killProcess()
    }

    LogManager.logWarning(TAG) {
      "[safelyExitOnRuntime] has multi process, notify every process to exit. " +
          "process count = ${activityManager?.runningAppProcesses?.size}"
    }
    val intent = Intent("notify_safely_exit_app")
    context.sendOrderedBroadcast(intent, receiverPermission)
  }
}
