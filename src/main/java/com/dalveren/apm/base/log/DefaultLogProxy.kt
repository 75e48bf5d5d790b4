/*
 * Default IAPMLogger that forwards every call to android.util.Log with the tag it is given.
 */
package com.dalveren.apm.base.log

import android.util.Log

internal object DefaultLogProxy : IAPMLogger {
  override fun i(tag: String, msg: String) {
    Log.i(tag, msg)
  }

  override fun d(tag: String, msg: String) {
    Log.d(tag, msg)
  }

  override fun w(tag: String, msg: String) {
    Log.w(tag, msg)
  }

  override fun e(tag: String, msg: String) {
    Log.e(tag, msg)
  }
  /**
   * The throwable is appended through its string form, so no stack trace reaches Log.
   */
  override fun e(tag: String, msg: String, throwable: Throwable?) {
    Log.e(tag, "$msg, $throwable")
  }

  override fun v(tag: String, msg: String) {
    Log.v(tag, msg)
  }

  /**
   * The format overloads do no printf formatting. ApmLog.format puts the format string in the
   * angle-bracket slot and joins the remaining values after the thread id.
   */
  override fun d(tag: String, format: String, vararg formatMsg: Any?) {
    Log.d(tag, ApmLog.format(format, formatMsg))
  }

  override fun i(tag: String, format: String, vararg formatMsg: Any?) {
    Log.i(tag, ApmLog.format(format, formatMsg))
  }

  override fun w(tag: String, format: String, vararg formatMsg: Any?) {
    Log.w(tag, ApmLog.format(format, formatMsg))
  }

  override fun e(tag: String, format: String, vararg formatMsg: Any?) {
    Log.e(tag, ApmLog.format(format, formatMsg))
  }

  override fun v(tag: String, format: String, vararg formatMsg: Any?) {
    Log.v(tag, ApmLog.format(format, formatMsg))
  }
}
