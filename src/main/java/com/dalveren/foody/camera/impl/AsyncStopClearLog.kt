/*
 * Fixed log text written after asyncStop has released the camera.
 */
package com.dalveren.foody.camera.impl

internal object AsyncStopClearLog : () -> String {
  override fun invoke(): String = "asyncStop() >>> clear Camera"
}
