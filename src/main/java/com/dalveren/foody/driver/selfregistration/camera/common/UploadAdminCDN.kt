/*
 * Uploads a picture file through UploadAdminCDNService and applies the callback result to
 * CommonCameraViewModel. Success with a non-empty file name logs it, sends tracking call 80200006,
 * records the picture on the model and then hands the name to the optional uploadProfile callback.
 * Failures go to onUploadS3Failed or showError, and progress callbacks feed mutableUploadCount.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import cdn.AdminCDNResponse as AdminCdnResponse
import com.dalveren.foody.driver.selfregistration.uploadadmincdn.UploadAdminCDNService
import com.dalveren.foody.driver.tracker.boussole.Boussole
import java.io.File
import app.log3.LogManager.logWarning
import network.RetrofitClient
import app.upload2.ProgressListener
import app.upload2.Result2
import app.upload2.ResultCallback

internal suspend fun uploadAdminCDN(
    retrofit: RetrofitClient,
    file: File,
    model: CommonCameraViewModel,
    uploadProfile: ((String) -> Unit)?
) {
    // A new service is built for each upload from the given RetrofitClient.
    val uploadService = UploadAdminCDNService(retrofit)

    uploadService.upload(
        file,
        object : ResultCallback<AdminCdnResponse> {
            override fun onResult(result: Result2<AdminCdnResponse>) {
                when (result) {
                    is Result2.Success -> {
                        val fileName = result.data.fileName
                        // A null or empty name counts as failure: the model shows an error, and
                        // neither onPictureSet nor uploadProfile runs.
                        if (fileName.isNullOrEmpty()) {
                            model.showError("uploadAdminCDN() >>> fileName = null")
                            return
                        }

                        logWarning(tag = "CommonCameraViewModel") {
                            "uploadAdminCDN() >>> ${result.data}"
                        }

                        Boussole.instance.track(80200006)

                        // onPictureSet runs before uploadProfile, so the model already holds the
                        // name when the callback fires.
                        model.onPictureSet(fileName)
                        uploadProfile?.invoke(fileName)
                    }

                    is Result2.Failure -> {
                        // Only this branch passes a scene key along with the message.
                        model.onUploadS3Failed(
                            "uploadAdminCDNProgress() >>> ${result.exception}",
                            "uploads3_admin_avatar"
                        )
                    }

                    else -> {
                        model.showError("uploadAdminCDN() >>> failed, result = $result")
                    }
                }
            }
        },
        object : ProgressListener {
            override fun onProgress(bytesWritten: Long, contentLength: Long) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25, whereas 512 / 2048 would give 0.
                val percentage = 100 * bytesWritten / contentLength
                logWarning(tag = "CommonCameraViewModel") {
                    "uploadAdminCDN() >>> percentage = $percentage"
                }
                // LiveData.postValue may be called from any thread, so the thread that reports
                // progress does not matter.
                model.mutableUploadCount.postValue(percentage.toInt())
            }
        }
    )
}
