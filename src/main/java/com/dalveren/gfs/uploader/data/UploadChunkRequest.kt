/*
 * Performs the second upload step: it sends the whole file as chunk 0 in a multipart POST, tagged
 * with the request id from the obtain step, and then checks the UploadInfo reply. A non-success
 * status becomes 1006, with any error body parsed. A missing body becomes 1007, and a reply
 * without a fileName becomes 1008.
 */
package com.dalveren.gfs.uploader.data

import app.log3.LogManager
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.gfs.uploader.error.GFSUploadException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.google.gson.reflect.TypeToken
import upload.model.CommonErrorResponse
import upload.model.UploadApi
import upload.model.UploadInfo
import upload3.ProgressListener
import upload3.ProgressRequestBody2
import java.io.File

class UploadChunkRequest(
    private val writeTimeoutMs: Int
) {

    fun run(
        requestService: UploadApi,
        file: File,
        requestID: String, // 上传分片需要携带上报请求的请求ID
        listener: ProgressListener?
    ): UploadInfo {

        val multipart: RequestBody = buildMultipartBody(file, requestID, listener)

        // The WRITE_TIMEOUT header carries the timeout as text, such as "30000" for the uploader's
        // default.
        val resp = requestService
            .uploadChunk(
                hashMapOf(
                    "Content-type" to "multipart/form-data; boundary=UploadChunkRequest",
                    "WRITE_TIMEOUT" to writeTimeoutMs.toString()
                ),
                multipart
            ).execute()

        if (!resp.isSuccessful) {
            val errorBody = resp.errorBody()?.string()
            LogManager.logError("GFSUploader") { "[upload] ${file.name} fail, errorBody=$errorBody." }
            throw GFSUploadException(
                1006, "upload file request fail",
                file = file, requestID = requestID,
                errorBody = errorBody?.let {
                    Gsons.defaultGson.safelyFromJsonStringWithType<CommonErrorResponse>(
                        it,
                        object : TypeToken<CommonErrorResponse>() {}.type
                    )
                }
            )
        }

        val uploadInfo = resp.body()
        LogManager.logInfo("GFSUploader") { "[upload] file[$file] success." }
        if (uploadInfo == null) {
            throw GFSUploadException(
                1007, "upload file response empty",
                file = file, requestID = requestID
            )
        }

        // The file name is the only reply field checked here; any reply that has one is returned
        // as a success.
        if (uploadInfo.fileName.isNullOrEmpty()) {
            throw GFSUploadException(
                1008, "upload file response return empty name",
                file = file, requestID = requestID
            )
        }

        return uploadInfo
    }

    private fun buildMultipartBody(
        file: File,
        requestID: String,
        listener: ProgressListener?
    ): RequestBody {
        val fileBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The body is wrapped for progress reporting only when a listener is given; otherwise the
        // plain file body is sent.
        val binary = listener?.let {
            ProgressRequestBody2(fileBody, it)
        } ?: fileBody
        // This boundary string must stay identical to the one in run's Content-type header, or the
        // request will declare a boundary that the body does not use.
        val multipart = MultipartBody.Builder("UploadChunkRequest")
            .addFormDataPart("requestID", requestID)
            .addFormDataPart("chunkID", "0") // 暂不支持分片，所以只能上传0
            .addFormDataPart("file", file.name, binary)
            .build()
        return multipart
    }
}
