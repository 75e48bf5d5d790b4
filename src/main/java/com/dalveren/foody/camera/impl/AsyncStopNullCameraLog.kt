/*
 * Fixed log text for asyncStop finding no stored camera.
 */
package com.dalveren.foody.camera.impl

internal object AsyncStopNullCameraLog : () -> String {
  override fun invoke(): String = "asyncStop() >>> mCamera is null!"
}
