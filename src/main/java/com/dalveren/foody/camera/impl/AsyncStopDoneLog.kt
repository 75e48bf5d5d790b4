/*
 * Fixed log text marking the end of asyncStop's camera teardown.
 */
package com.dalveren.foody.camera.impl

internal object AsyncStopDoneLog : () -> String {
  override fun invoke(): String = "asyncStop() >>> done"
}
