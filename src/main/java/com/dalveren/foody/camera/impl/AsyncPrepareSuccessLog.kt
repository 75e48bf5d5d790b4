/*
 * Fixed log text for a successful camera open and state initialization.
 */
package com.dalveren.foody.camera.impl

internal object AsyncPrepareSuccessLog : () -> String {
  override fun invoke(): String =
    "asyncPrepare() >>> open camera success, assignment and set orientation complete"
}
