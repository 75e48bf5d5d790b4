/*
 * Uploads one cached file over Retrofit in two blocking steps. An obtain request either reports
 * that the file is already stored or returns a request id, and then a single-chunk upload sends
 * the file with that id. Every failure leaves upload as a GFSUploadException, and other throwables
 * are wrapped under code 1000.
 */
package com.dalveren.gfs.uploader

import app.log3.LogManager
import app.util.LazyFactory
import providers.RetrofitClientProvider
import com.dalveren.gfs.uploader.data.ObtainFileRequest
import com.dalveren.gfs.uploader.data.UploadChunkRequest
import com.dalveren.gfs.uploader.error.GFSUploadException
import filecache.CacheEntry
import java.io.File
import upload.model.UploadApi
import upload.model.UploadInfo

class GFSHttpUploader(
    private val retrofitProvider: RetrofitClientProvider, // retrofitClient
    private val uploadBaseUrl: String, // 上传文件服务的baseUrl
    private val maxFileSize: Long = 2L * 1024 * 1024, // 服务器接受的单文件最大值
    private val writeTimeoutMs: Int = 30000
) {
    /**
     * The blank-URL and null-client checks throw GFSUploadException. The only read of this
     * property is inside upload's try, so those errors pass through unchanged instead of being
     * rewrapped as 1000.
     */
    private val retrofit by LazyFactory.create {
        if (uploadBaseUrl.isBlank()) {
            throw GFSUploadException(1001, "empty base url")
        }

        retrofitProvider.getRetrofitClient(uploadBaseUrl)
            ?: throw GFSUploadException(1002, "empty retrofit client")
    }

    @Throws(GFSUploadException::class)
    fun upload(info: CacheEntry): UploadInfo {
        var obtainID: String? = null
        return try {
            val service = retrofit.create(UploadApi::class.java)

            checkFileSize(info.file)

            val obtainFileResponse = ObtainFileRequest()
                .run(service, info)
            // When the server already has the file, the obtain response itself is returned as the
            // UploadInfo and no file bytes are sent.
            if (obtainFileResponse.fileExist == true) {
                // 返回skip
                LogManager.logInfo("GFSUploader") { "[upload] ${info.file.name} already exists." }
                return obtainFileResponse
            }

            obtainID = obtainFileResponse.requestId
            if (obtainID.isNullOrBlank()) {
                throw GFSUploadException(
                    1005,
                    "obtain file response return empty id",
                    file = info.file
                )
            }

            return UploadChunkRequest(writeTimeoutMs)
                .run(service, info.file, obtainID, info.source)
        } catch (e: GFSUploadException) {
            throw e
        } catch (e: Throwable) {
            // obtainID is still null here if the failure happened before the obtain response was
            // read.
            throw GFSUploadException(code = 1000, reason = "other exception", requestID = obtainID, e = e)
        }
    }

    private fun checkFileSize(file: File) {
        // The check is strictly greater than the limit. With the default 2 MiB, a 2,097,152-byte
        // file passes and a 2,097,153-byte file throws 1009.
        if (file.length() > maxFileSize) {
            // 文件太大了，拒绝上传
            throw GFSUploadException(1009, "upload file too large", file = file)
        }
    }
}
