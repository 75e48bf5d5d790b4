/*
 * Marks the camera as enabled by posting true to the view model.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

suspend fun enableCameraPost(model: CommonCameraViewModel) {
    model.mutableEnableCamera.postValue(true)
}
