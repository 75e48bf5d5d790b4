/*
 * Captures this process's logcat output by spawning the logcat command and reading its merged
 * output with StreamReader. getLogcatFile runs readLogcat on the IO dispatcher, saves the text in
 * a persistent cache directory and passes the path back through a channel. Any failure ends in an
 * empty string instead of an exception.
 */
package com.dalveren.apm.base.logcat

import android.Manifest
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.base.utils.StreamReader
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.filecache.service.extension.find
import java.io.InputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LogcatFromJava : ILogcat {

  /**
   * Built on first use through FileCacheService with persistence and
   * CleanStrategyBuilder.count(FETCH, 3). Its directory is created before any file is written.
   */
  private val logcatDirCache: ICacheDir by fastLazy {
    FileCacheService.fetch(
      key = "LogCat",
      persist = true,
      cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 3),
    ).also {
      it.toFile().ensureDirExist()
    }
  }

  private val defaultArguments: List<String> = listOf("-v", "time")

  /**
   * When this is empty, defaultArguments are used. When it is not empty, it replaces them rather
   * than adding to them.
   */
  private var logcatArguments: List<String> = emptyList()

  private fun streamToString(
    nonBlocking: Boolean,
    stream: InputStream,
    filter: ((String) -> Boolean)?,
    limit: Int,
  ): String {
    val reader = StreamReader(stream).setFilter(filter).setLimit(limit)
    // Only non-blocking reads get the 3000 timeout; blocking reads get none.
    if (nonBlocking) {
      reader.setTimeout(3000)
    }
    return reader.read()
  }

  override suspend fun getLogcatFile(): String {
    // Rendezvous channel: the caller suspends in receive until the launched job sends either the
    // path or an empty string.
    val channel = Channel<String>()
    GlobalScope.launch(ApmDispatcher.IO) {
      try {
        if (!AndroidVersion.isJellyBean() && !PermissionUtil.check(Manifest.permission.READ_LOGS)) {
          channel.send("")
          return@launch
        }
        val file = logcatDirCache.find("app_log", "log")
        // Blocking read of the default buffer: the last 100 lines at every priority.
        FileUtil.writeFile(file.absolutePath, readLogcat(false, null, null, null), false)
        channel.send(file.absolutePath)
      } catch (e: Exception) {
        ApmLog.e(TAG, e)
        channel.send("")
      }
    }
    return channel.receive()
  }

  override fun readLogcat(
    logcatReadNonBlocking: Boolean,
    bufferName: String?,
    priority: Char?,
    lines: Int?,
  ): String {
    val command = mutableListOf("logcat")
    bufferName?.let { name ->
      command.add("-b")
      command.add(name)
    }
    // Example on N or later with buffer "main", lines null, priority 'E' and pid 1234: logcat -b
    // main -t 100 --pid 1234 -v time *:E.
    val tail = lines ?: 100
    command.add("-t")
    command.add(tail.toString())
    val processId = android.os.Process.myPid()
    val pidTag = when {
      AndroidVersion.isN() -> {
        command.add("--pid")
        command.add(processId.toString())
        null
      }
      // Without --pid, only lines containing "1234):" are kept, which matches the pid in
      // parentheses.
      !AndroidVersion.isJellyBean() && processId > 0 -> {
        "$processId):"
      }
      else -> null
    }
    command.addAll(
      when {
        logcatArguments.isEmpty() -> defaultArguments
        else -> logcatArguments
      }
    )
    command.add("*:${priority?.toString() ?: "V"}")
    val filter: ((String) -> Boolean)? = pidTag?.let {
      { line ->
        line.contains(it)
      }
    }
    var process: Process? = null
    val result = try {
      process = ProcessBuilder().command(command).redirectErrorStream(true).start()
      if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
        ApmLog.d(
          TAG,
          "Retrieving logcat output (buffer:${bufferName ?: "default"})..."
        )
      }
      streamToString(logcatReadNonBlocking, process.inputStream, filter, tail)
    } catch (stop: Exception) {
      ""
    } finally {
      // Runs on both success and failure, so the process is destroyed before the call returns.
      process?.destroy()
    }
    return result
  }

  override fun setArgs(args: List<String>?) {
    logcatArguments = args ?: emptyList()
  }

  companion object {
    const val TAG = "LogcatFromJava"
  }
}
