/*
 * Receives the exit broadcast registered by AppKiller, logs this process's short name and kills
 * the process. Any other action is ignored, and a null intent also falls into the empty branch.
 */
package com.dalveren.android.safemode.killer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.android.safemode.ProcessKiller
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.log3.LogManager

class SafeModeBroadcastReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    when (intent?.action) {
      "notify_safely_exit_app" -> {
        val processName = ProcessUtil2.getShortProcessName(AppContextHolder.requireContext())
        LogManager.logWarning("safemode.Receiver") {
          "[$processName] on receive safely exit app broadcast."
        }
        ProcessKiller.killProcess()
      }
      else -> {
      }
    }
  }
}
