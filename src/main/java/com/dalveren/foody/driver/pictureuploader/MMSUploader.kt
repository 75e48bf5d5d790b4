/*
 * Turns a callback-based image upload into a suspend function that uploads one file and returns
 * its image id as a Result, with optional progress as a percentage. The anonymous listener resumes
 * the coroutine with a successful or failed Result, and each outcome is also reported to Boussole
 * under a code chosen from the business id.
 */
package com.dalveren.foody.driver.pictureuploader

import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.upload.UploadModels.ImagePublishResult
import app.log3.LogManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import imageupload.ImageGrayUploader

object MMSUploader {
    /**
     * Only these two business ids get their own report codes; every other id falls through to the
     * default codes.
     */
    private const val BIZ_ID_DRIVER = 4503
    private const val BIZ_ID_AGENT = 4504

    // Failures are delivered as a failed Result instead of being thrown.
    suspend fun suspendUpload(
        uploader: ImageGrayUploader,
        bizId: Int,
        path: String,
        onProgress: ((Int) -> Unit)? = null
    ): Result<String> = suspendCoroutine { continuation ->
        LogManager.logDebug(TAG) {
            "suspendUpload() >>> bizID: $bizId, path: $path"
        }
        uploader.publishImages(bizId, arrayOf(path), null, object :
            ImageGrayUploader.UploadListener {
            override fun onPublishFailure(retCode: Int) {
                super.onPublishFailure(retCode)
                LogManager.logInfo(TAG) {
                    "suspendUpload() >>> upload failed. file: $path, retCode: $retCode"
                }
                Boussole.error(mapFailureCode(bizId), retCode.toString())
                // The server's retCode travels inside the exception so callers can read it from
                // the failed Result.
                continuation.resume(Result.failure(MMSUploadServerException(retCode)))
            }

            override fun onPublicProgress(fileIndex: Int, fileCount: Int, uploadedBytes: Long, totalBytes: Long) {
                // The multiplication is done on Long before dividing, so 512 of 2048 bytes gives
                // 25; the result is capped at 100.
                onProgress?.invoke(minOf((uploadedBytes * 100 / totalBytes).toInt(), 100))
            }

            override fun onImagePublishResult(result: ImagePublishResult?) {
                // Only the first result model's id is used; a null result or empty list leads to
                // the failure branch.
                val imageId = result?.resultModels?.firstOrNull()?.imageId
                if (imageId != null) {
                    continuation.resume(Result.success(imageId))
                    LogManager.logDebug(TAG) {
                        "suspendUpload() >>> upload success. file: $path, imageID: $imageId"
                    }
                    Boussole.error(mapSuccessCode(bizId))
                } else {
                    LogManager.logInfo(TAG) {
                        "suspendUpload() >>> upload failed. file: $path, image id is null"
                    }
                    Boussole.error(
                        mapFailureCode(bizId),
                        "empty_image_id"
                    )
                    continuation.resume(Result.failure(UnknownMMSUploadException()))
                }
            }
        })
    }

    /**
     * For example, bizId 4503 maps to 81400005, while an unknown id such as 1 maps to 81400001.
     */
    private fun mapFailureCode(bizId: Int): Int {
        return when (bizId) {
            BIZ_ID_DRIVER -> 81400005
            BIZ_ID_AGENT -> 81400003
            else -> 81400001
        }
    }

    private fun mapSuccessCode(bizId: Int): Int {
        return when (bizId) {
            BIZ_ID_DRIVER -> 81400004
            BIZ_ID_AGENT -> 81400002
            else -> 81400000
        }
    }

    private const val TAG = "MMSUploader"

    class UnknownMMSUploadException : Exception()
    class MMSUploadServerException(val retCode: Int) : Exception()
}
