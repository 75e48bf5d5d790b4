/*
 * Reports misuse errors: debug builds throw them at once, while other builds only log them at
 * error level and let the caller carry on.
 */
package com.dalveren.apm.base.log

import com.dalveren.apm.base.ApmGlobal

/**
 * Wrap error for debug package and none debug package.
 */
object ApmError {
  const val TAG = "ApmError"

  fun argument(msg: String) = check(IllegalArgumentException(msg))

  fun runtime(msg: String) = check(RuntimeException(msg))

  fun state(msg: String) = check(IllegalStateException(msg))

  fun check(throwable: Throwable) {
    if (ApmGlobal.isDebug) {
      throw throwable
    }
    ApmLog.e(TAG, throwable)
  }
}
