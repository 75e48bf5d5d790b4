/*
 * Routes a picture save result: a null, empty or invalid path resumes the camera preview;
 * otherwise the preview pauses, the path is published and the picture is copied to the album.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.withContext
import base.PathUtils

internal class PictureSaveSuccessHandler(
    private val path: String?,
    private val viewModel: CommonCameraViewModel
): suspend () -> Unit {

    override suspend operator fun invoke() {
        if (path.isNullOrEmpty() || !PathUtils.isPathValid(path)) {
            viewModel.resumeCameraPreview()
        } else {
            viewModel.pauseCameraPreview()
            viewModel.mutablePicturePath.value = path
            withContext(HandlerDispatchers.getImmediateDispatcher()) {
                SavePictureToAlbum(path).invoke()
            }
            // Set only after the album copy has finished.
            viewModel.mutableUiMode.value = EnumCameraActivityUiMode.PREVIEW
        }
    }
}
