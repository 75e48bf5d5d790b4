/*
 * Suspending callback whose only action is resuming the given view model's camera preview.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class PictureSaveFailureResume(
    private val viewModel: CommonCameraViewModel
): suspend () -> Unit {

    override suspend operator fun invoke() {
        viewModel.resumeCameraPreview()
    }
}
