/*
 * Builds log text for a RuntimeException thrown while reading Camera parameters.
 */
package com.dalveren.foody.camera.impl

internal class AsyncWithCameraParametersErrorLog(private val e: RuntimeException) : () -> String {
  override fun invoke(): String = "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
}
