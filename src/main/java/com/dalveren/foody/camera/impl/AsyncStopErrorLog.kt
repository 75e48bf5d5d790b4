/*
 * Builds asyncStop log text for an exception thrown during camera teardown.
 */
package com.dalveren.foody.camera.impl

internal class AsyncStopErrorLog(private val e: Exception) : () -> String {
  override fun invoke(): String = "asyncStop() >>> RuntimeException while releasing camera:$e"
}
