/*
 * Uploads chat images and resolves image ids to URLs. MMSUploadServiceHelper.isUsingMMS picks
 * between the MMS helper and an IUploadService found through SpearServiceLoader. Outcomes come
 * back as Result, with UploadException on upload failure. sendRequest and fetchConfig fail with
 * UnsupportedOperationException on every call.
 */
package com.dalveren.foody.driver.im.init

import app.services.SpearServiceLoader
import app.util.LazyFactory
import app.log3.LogManager
import com.dalveren.android.upload.service.IUploadService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.im.business.network.error.UploadException
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import service.RequestApi

class ChatImageService : RequestApi {
    override suspend fun uploadThumbnailPicture(fileUri: String, encryptedId: String): Result<String> {
        return if (MMSUploadServiceHelper.isUsingMMS) {
            // With MMS nothing is uploaded; the suffix is appended to the id, so "abc" becomes
            // "abc@resize_s400".
            Result.success(encryptedId + thumbnailSuffix)
        } else {
            val decryptedId = getUploadService()?.upload(fileUri)
            // A taskId of 0 counts as success. A missing service or result makes taskId null, so
            // the failure reads "code: null".
            if (decryptedId?.taskId == 0) {
                Result.success(decryptedId.displayName)
            } else {
                Result.failure(UploadException("Upload by mms failed, code: ${decryptedId?.taskId}"))
            }
        }
    }

    override fun resolveUrl(imageId: String): String {
        // Ids starting with "http", which includes "https", are already URLs and are returned
        // unchanged.
        if (imageId.startsWith("http")) return imageId
        return if (MMSUploadServiceHelper.isUsingMMS) {
            val url =
                with(MMSUploadServiceHelper) { imageId.uploadByMMS(4503, null) }
            // An empty MMS result falls back to the cfFileUrl prefix, as in the non-MMS branch.
            if (url.isEmpty()) {
                GlobalConfig.cfFileUrl + imageId
            } else url
        } else {
            GlobalConfig.cfFileUrl + imageId
        }
    }

    override suspend fun uploadRawPicture(file: String): Result<String> {
        LogManager.logDebug("ChatUploadService") { "uploadRawPicture() >>> file: $file" }
        // A null from uploadChatImage becomes a failed Result.
        return MMSUploadServiceHelper.uploadChatImage(file)
            ?.let {
                Result.success(it)
            } ?: Result.failure(UploadException("Upload by mms failed"))
    }

    private fun getUploadService(): IUploadService? {
        return mUploadService.value
    }

    /**
     * The service is looked up once per ChatImageService object, on the first getUploadService
     * call.
     */
    private val mUploadService = LazyFactory.create {
        return@create SpearServiceLoader.getService(IUploadService::class.java)
    }

    private val thumbnailSuffix = "@resize_s400"

    // The chat code sends no requests and fetches no config through the image service.
    override suspend fun sendRequest(input: String, param: String): Result<String> =
        Result.failure(UnsupportedOperationException("sendRequest"))

    override suspend fun fetchConfig(url: String): Result<String> =
        Result.failure(UnsupportedOperationException("fetchConfig"))
}
