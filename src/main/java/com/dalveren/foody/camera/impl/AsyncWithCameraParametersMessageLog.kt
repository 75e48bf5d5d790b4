/*
 * Builds an asyncWithCameraParameters log line around a caller-supplied message.
 */
package com.dalveren.foody.camera.impl

internal class AsyncWithCameraParametersMessageLog(private val msg: String) : () -> String {
  override fun invoke(): String = "asyncWithCameraParameters() >>> $msg"
}
