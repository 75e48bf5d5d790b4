/*
 * On refresh, the task turns the stored path into a local file path and fails at once if that file
 * exists but is empty. Otherwise it hands the path to the ImageGrayUploader. The uploader's
 * listener callbacks then drive the CallbackHolder's loading, onSuccess and onFailure. Progress is
 * posted as a percentage, and a returned image ID becomes an UploadFile. Every failure path
 * invokes onFailure with null, and outcomes are logged and sent to Boussole.
 */
package com.dalveren.foody.driver.order.uploadreceipt.helper

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import app.ui.callback.CallbackHolder
import com.dalveren.foody.driver.tracker.boussole.Boussole
import imageupload.ImageGrayUploader
import imageupload.ImageGrayUploader.UploadListener
import java.io.File
import app.log3.LogManager
import app.upload.UploadModels.ImagePublishResult
import upload.UploadFile

class MMSUploadReceiptTask(
    private val path: String,
    private val mUploader: ImageGrayUploader
) : CallbackHolder() {
    companion object {
        private const val TAG = "MMSUploadReceiptTask"
    }
    override fun refresh() {
        LogManager.logWarning(TAG) { "[upload] begin $path" }
        val uri = path.toUri()
        val filePath = if(isUriFileScheme(uri)){ uri.path.orEmpty() }
        else{ path }
        val file = File(filePath)
        // Only an existing zero-length file is rejected here. A missing file is not caught and
        // still goes to the uploader.
        if (file.exists() && file.length() <= 0){
            onFailure?.invoke(null)
            LogManager.logInfo(TAG) {
                "onPublishFailure() >>> file is empty"
            }
        }else{
            mUploader.publishImages(
                4502,
                arrayOf(filePath),
                null,
                object : UploadListener {

                    override fun onPublishFailure(publishCode: Int) {
                        super.onPublishFailure(publishCode)
                        onFailure?.invoke(null)
                        LogManager.logInfo(TAG) {
                            "onPublishFailure() >>> retCode: $publishCode"
                        }
                        Boussole.error(
                            code = 81400001,
                            msg = publishCode.toString()
                        )
                    }

                    override fun onPublicProgress(
                        index: Int,
                        totalIndex: Int,
                        progress: Long,
                        totalProgress: Long,
                    ) {
                        // A zero total would divide by zero, so it is treated as fully uploaded.
                        if (totalProgress == 0L) {
                            LogManager.logInfo(TAG) {
                                "onPublicProgress() >>> totalBytes is 0"
                            }
                            loading?.postValue(100)
                        } else {
                            // Multiplying before dividing keeps integer precision. For example,
                            // 512 of 2048 bytes gives 51200 / 2048 = 25. The cap holds any
                            // overshoot at 100.
                            val percentAge = ((progress * 100) / totalProgress).toInt()
                            loading?.postValue(percentAge.coerceAtMost(100))
                        }
                    }

                    override fun onImagePublishResult(imagePublishResult: ImagePublishResult) {
                        // Only the first result model is read. A null list, an empty list or a
                        // null imageId all fall to the failure branch.
                        val imageID = imagePublishResult.resultModels?.firstOrNull()?.imageId
                        if (imageID != null) {
                            // The original path string is kept, not the resolved filePath, with
                            // the image ID as fileName.
                            onSuccess?.invoke(
                                UploadFile(
                                    path = path,
                                    fileName = imageID
                                )
                            )
                            Boussole.error(
                                code = 81400000
                            )
                            LogManager.logDebug(TAG) {
                                "onImagePublishResult() >>> imageID: $imageID"
                            }
                        } else {
                            Boussole.error(
                                code = 81400001,
                                msg = "empty_image_id"
                            )
                            onFailure?.invoke(null)
                        }
                    }
                })
        }

    }
    /**
     * A null scheme compares unequal, so a path string without a scheme is treated as a plain
     * path.
     */
    private fun  isUriFileScheme(uri: Uri):Boolean {
        return ContentResolver.SCHEME_FILE == uri.scheme
    }
}
