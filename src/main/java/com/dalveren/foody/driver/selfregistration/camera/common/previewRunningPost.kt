/*
 * Marks preview as running by posting true to the view model.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

suspend fun previewRunningPost(model: CommonCameraViewModel) {
    model.mutablePreviewRunning.postValue(true)
}
