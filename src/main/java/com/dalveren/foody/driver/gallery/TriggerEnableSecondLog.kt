/*
 * Reads the view module's cameraReady and previewRunning values each time it is invoked, and shows
 * them under the surface and camera labels.
 */
package com.dalveren.foody.driver.gallery

class TriggerEnableSecondLog(
  private val viewModule: CameraViewModule,
) : () -> String {

  override fun invoke(): String {
    return "_triggerEnable.update() >>> surface[${viewModule.cameraReady.value}] camera[${viewModule.previewRunning.value}]"
  }
}
