/*
 * Filters each log call against one shared numeric level and hands the message to a replaceable
 * IAPMLogger proxy, always under the tag Apm. The caller's tag, the thread id and the joined
 * arguments go into the message body. The lambda and error overloads route back through the vararg
 * level methods, so the same level check applies to them.
 */
package com.dalveren.apm.base.log

import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.extension.stackTraceToString
import com.dalveren.apm.base.utils.StringUtil
import kotlin.jvm.JvmOverloads

@Suppress("unused")
object ApmLog {
  const val LOG_TAG = "Apm"
  @Volatile
  var proxy: IAPMLogger = DefaultLogProxy
  /**
   * A higher number means more output. At the default WARN (2), ERROR and WARN calls print, while
   * INFO (3) and above are dropped.
   */
  var intLevel: Int = ApmLogState.WARN.value

  inline fun ApmLogState.checkLevel(function: () -> Unit) {
    if (intLevel >= value) {
      function()
    }
  }

  fun format(tag: String, args: Array<out Any?>): String =
    "<$tag>[T:${Thread.currentThread().id}]${with(StringUtil) { args.fastJoin() }}"

  fun v(tag: String, vararg args: String?) = ApmLogState.VERBOSE.checkLevel {
    proxy.v(LOG_TAG, format(tag, args))
  }

  fun i(tag: String, vararg args: String?) = ApmLogState.INFO.checkLevel {
    proxy.i(LOG_TAG, format(tag, args))
  }

  fun d(tag: String, vararg args: String?) = ApmLogState.DEBUG.checkLevel {
    proxy.d(LOG_TAG, format(tag, args))
  }

  fun w(tag: String, vararg args: String?) = ApmLogState.WARN.checkLevel {
    proxy.w(LOG_TAG, format(tag, args))
  }

  fun e(tag: String, vararg args: String?) = ApmLogState.ERROR.checkLevel {
    proxy.e(LOG_TAG, format(tag, args))
  }

  /* ****** */
  /* Helper */
  /* ****** */

  fun resetLogLevel(state: ApmLogState) {
    intLevel = state.value
  }

  /**
   * The provider runs only when VERBOSE passes, so a costly string is never built for a
   * filtered-out call.
   */
  fun v(tag: String, funProvider: () -> String) = ApmLogState.VERBOSE.checkLevel {
    v(tag, funProvider())
  }

  fun d(tag: String, funProvider: () -> String) = ApmLogState.DEBUG.checkLevel {
    d(tag, funProvider())
  }

  @JvmOverloads
  fun e(tag: String, content: String? = null, throwable: Throwable? = null) {
    // This debug-only throw happens before any level check. In release an empty call still reaches
    // the vararg e and prints only the tags.
    if (content == null && throwable == null && ApmGlobal.isDebug) {
      throw RuntimeException(
        "Empty error log print, make sure there is any error content or throwable to print."
      )
    } else {
      if (ApmGlobal.isDebug) {
        // Debug builds log the full stack trace, and release builds log only the throwable's
        // message.
        e(LOG_TAG, tag, content ?: "", "\n", throwable?.stackTraceToString() ?: "")
      } else {
        e(LOG_TAG, tag, content ?: "", throwable?.message ?: "")
      }
    }
  }

  fun e(tag: String, throwable: Throwable, vararg args: String?) =
    ApmLogState.ERROR.checkLevel {
      e(LOG_TAG, tag, *args, "\n", throwable.stackTraceToString())
    }

  @Suppress("unused")
  fun e(tag: String, throwable: Throwable? = null) = e(tag, null, throwable)
}
