/*
 * Bundles appender settings: logdir and nameprefix are required, cachedir is nullable but has no
 * default; flushinterval defaults to 900,000 and flushsize to 153,600.
 */
package com.dalveren.apm.xlog

import androidx.annotation.Keep

import com.dalveren.apm.base.api.log.LogLevel

@Keep
data class XLogConfig(
  var level: Int = LogLevel.LEVEL_INFO.ordinal,
  var mode: Int = 0,
  var logdir: String,
  var nameprefix: String,
  var pubkey: String = "",
  var compressmode: Int = 0,
  var compresslevel: Int = 0,
  var cachedir: String?,
  var cachedays: Int = 0,
  var flushinterval: Int = 15 * 60 * 1000,
  var flushsize: Int = 150 * 1024
)
