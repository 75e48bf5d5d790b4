/*
 * Fixed log text for camera operations that find no stored camera.
 */
package com.dalveren.foody.camera.impl

internal object AsyncWithCameraMissingLog : () -> String {
  override fun invoke(): String = "asyncWithCamera() >>> missing camera instance"
}
