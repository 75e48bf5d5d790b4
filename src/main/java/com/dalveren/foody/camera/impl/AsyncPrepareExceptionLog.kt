/*
 * Builds log text for a RuntimeException from initCameraState, including the exception.
 */
package com.dalveren.foody.camera.impl

internal class AsyncPrepareExceptionLog(private val e: RuntimeException) : () -> String {
  override fun invoke(): String = "asyncPrepare() >>> RuntimeException while initCameraState:$e"
}
