/*
 * Deletes a picture from the view model's database and from disk, logging before and after, and
 * does nothing when the path is not an accessible regular file.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import java.io.File
import base.isFileAccessible
import app.log3.LogManager

internal class RestorePictureRemover(
    private val path: String,
    private val viewModel: CommonCameraViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val file = File(path)
        if (file.isFileAccessible() && file.isFile) {
            LogManager.logDebug("CommonCameraViewModel", RestorePictureLaunchLog(path))
            // The database entry is removed before the file itself.
            val dbDelResult = viewModel.deleteFromDatabase(file)
            val fileDelResult = file.delete()
            LogManager.logDebug("CommonCameraViewModel", RestorePictureResultLog(path, dbDelResult, fileDelResult))
        }
    }

}
