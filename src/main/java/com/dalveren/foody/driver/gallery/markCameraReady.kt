/*
 * Posts true to the view module's cameraReady value to mark the camera ready.
 */
package com.dalveren.foody.driver.gallery

inline fun markCameraReady(viewModule: CameraViewModule) {
  viewModule.cameraReady.postValue(true)
}
