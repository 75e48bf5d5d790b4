/*
 * Holds one log record's level, tag, source location, and process/thread ids.
 */
package com.dalveren.apm.xlog

import androidx.annotation.Keep

@Keep
data class XLoggerInfo(
  var level: Int,
  var tag: String,
  var filename: String,
  var funcname: String,
  var line: Int,
  var pid: Long,
  var tid: Long,
  var maintid: Long
)
