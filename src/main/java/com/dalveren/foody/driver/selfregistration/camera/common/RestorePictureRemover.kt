package com.dalveren.foody.driver.selfregistration.camera.common

import java.io.File
import base.FileUtils2
import app.log3.LogManager

internal class RestorePictureRemover(
    private val path: String,
    private val viewModel: CommonCameraViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val file = File(path)
        // Missing, inaccessible or directory paths are skipped silently, with no log.
        if (FileUtils2.isFileAccessible(file) && file.isFile) {
            LogManager.logDebug("CommonCameraViewModel", RestorePictureLaunchLog(path))
            val dbDelResult = viewModel.bridgeDeleteFromDatabase(file)
            // Runs even if the database delete failed; neither result is thrown.
            val fileDelResult = file.delete()
            LogManager.logDebug("CommonCameraViewModel", RestorePictureResultLog(path, dbDelResult, fileDelResult))
        }
    }

}
