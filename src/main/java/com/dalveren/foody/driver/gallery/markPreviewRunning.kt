/*
 * Posts true to the view module's previewRunning value to mark the preview running.
 */
package com.dalveren.foody.driver.gallery

inline fun markPreviewRunning(viewModule: CameraViewModule) {
  viewModule.previewRunning.postValue(true)
}
