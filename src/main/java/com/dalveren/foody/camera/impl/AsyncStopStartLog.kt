/*
 * Fixed log text marking the start of asyncStop's teardown.
 */
package com.dalveren.foody.camera.impl

internal object AsyncStopStartLog : () -> String {
  override fun invoke(): String = "asyncStop() >>> "
}
