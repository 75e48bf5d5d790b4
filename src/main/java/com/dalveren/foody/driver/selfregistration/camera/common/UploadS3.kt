/*
 * Uploads a file for a given scene via UploadS3Service and applies the returned result to
 * CommonCameraViewModel. The HTTP timeout comes from the app global config. Progress becomes a
 * percentage posted to mutableUploadCount. Success with a non-empty file name records the picture,
 * posts the name to uploadAction, sets the state to FINISH and enables submit. Every other outcome
 * shows an error.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.android.uploads3.UploadS3Service
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.config4.ConfigManagerHolder
import java.io.File
import app.log3.LogManager.logWarning
import retrofit2.Retrofit
import app.upload2.ProgressListener
import app.upload2.Result2

internal suspend fun uploadS3(
    retrofit: Retrofit,
    scene: String,
    file: File,
    model: CommonCameraViewModel
) {
    // The timeout is read on each call, so a changed config value applies to the next upload.
    val uploadS3Service = UploadS3Service(
        retrofit,
        ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().uploadHttpTimeout
    )
    // The result is returned and awaited here, not delivered to a callback as in the CDN upload.
    val result = uploadS3Service.uploadFile(
        scene = scene,
        file = file,
        listener = object : ProgressListener {
            override fun onProgress(bytesWritten: Long, contentLength: Long) {
                // As in the CDN upload, multiplying first keeps precision: 300 of 1200 bytes gives
                // 30000 / 1200 = 25.
                val percentage = 100 * bytesWritten / contentLength
                logWarning(tag = "CommonCameraViewModel") {
                    "uploadS3() >>> percentage = $percentage"
                }
                model.mutableUploadCount.postValue(percentage.toInt())
            }
        }
    )

    when (result) {
        is Result2.Success -> {
            // The name sits inside a nested data object. If that object is missing the name is
            // null, and the check below rejects it.
            val fileName = result.data.data?.fileName
            if (fileName.isNullOrEmpty()) {
                model.showError("fileName = $fileName, invalid")
                return
            }

            logWarning(tag = "CommonCameraViewModel") {
                "uploadS3() >>> upload success, result = ${result.data}"
            }

            Boussole.error(80200006)

            // Only this branch sets FINISH and enables submit. The error branches leave the state
            // and the submit flag unchanged.
            model.onPictureSet(fileName)
            model.uploadAction.postValue(fileName)
            model.mutableUploadState.postValue(UploadPicState.FINISH)
            model.submitEnabled.postValue(true)
        }

        is Result2.Failure -> {
            model.showError("uploadS3() >>> ${result.exception}")
        }

        else -> {
            model.showError("uploadS3() >>> failed, result = $result")
        }
    }
}
