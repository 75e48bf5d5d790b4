/*
 * Backend contract for ApmLog's proxy field. Each level has a plain message overload and a
 * format-plus-values overload, and error also takes a throwable.
 */
package com.dalveren.apm.base.log

interface IAPMLogger {
  fun d(tag: String, msg: String)
  fun d(tag: String, format: String, vararg formatMsg: Any?)
  fun e(tag: String, msg: String, throwable: Throwable?)
  fun e(tag: String, msg: String)
  fun e(tag: String, format: String, vararg formatMsg: Any?)
  fun i(tag: String, msg: String)
  fun i(tag: String, format: String, vararg formatMsg: Any?)
  fun v(tag: String, msg: String)
  fun v(tag: String, format: String, vararg formatMsg: Any?)
  fun w(tag: String, msg: String)
  fun w(tag: String, format: String, vararg formatMsg: Any?)
}
