/*
 * After a failed picture save, resumes the camera preview through the view module.
 */
package com.dalveren.foody.driver.gallery

inline fun onPictureSaveFailureReset(viewModule: CameraViewModule) {
  viewModule.resumeCameraPreview()
}
