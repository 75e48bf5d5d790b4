/*
 * Builds an asyncPrepare log line around a caller-supplied message string.
 */
package com.dalveren.foody.camera.impl

internal class AsyncPrepareMessageLog(private val msg: String) : () -> String {
  override fun invoke(): String = "asyncPrepare() >>> $msg"
}
