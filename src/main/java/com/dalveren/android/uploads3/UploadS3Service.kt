/*
 * Uploads a small file as a multipart form through a Retrofit UploadApi and turns the asynchronous
 * callback into a suspending Result2. uploadFile rejects files over 2 MB before any request.
 * Otherwise it builds the scene and file parts, with the file wrapped for progress counting, adds
 * acl and encrypt when given, and enqueues the call. Every path ends in exactly one resume:
 * Success with the response body, or Failure holding an UploadS3Exception through failUpload.
 */
package com.dalveren.android.uploads3

import app.log3.LogManager
import app.upload2.ProgressListener
import app.upload2.Result2
import app.upload2.UploadApi
import app.upload2.UploadS3Response
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

class UploadS3Service(
        private val retrofit: Retrofit,
        private val writeTimeout: Long
) {

    /**
     * The check is strictly greater, so a file of exactly 2,097,152 bytes is accepted and one byte
     * more is rejected.
     */
    private fun isLargeFile(file: File): Boolean {
        return file.length() > 2 * 1024 * 1024 // file size(字节数)大于2M
    }

    /**
     * @param scene 文件业务场景, required.
     * @param file 文件
     * @param acl 文件权限, optional.
     * @param encrypt 是否加密. optional.
     * @param listener 进度监听, optional.
     */
    suspend fun uploadFile(
            scene: String,
            file: File,
            acl: ACLType? = null,
            encrypt: Boolean? = null,
            listener: ProgressListener? = null
    ): Result2<UploadS3Response> {
        // suspendCoroutine is not cancellable, so the caller stays suspended until one of the
        // branches below resumes it.
        return suspendCoroutine { continuation ->
            if (isLargeFile(file)) {
                // file size is larger than 2M
                failUpload("file is larger than 2MB.", continuation)
            } else {
                val fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // Only the file part is counted, so the progress total is the file's length and
                // not the size of the whole multipart body.
                val requestBody = CountingRequestBody(fileRequestBody, listener)
                val multiBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("scene", scene)
                        .addFormDataPart("file", file.name, requestBody)
                        .apply {
                            // acl is sent as its numeric value, so PUBLIC_READ becomes "1"; a null
                            // acl or encrypt leaves that part out entirely.
                            acl?.let { addFormDataPart("acl", it.value.toString()) }
                        }
                        .apply {
                            encrypt?.let { addFormDataPart("encrypt", encrypt.toString()) }
                        }
                        .build()
                val uploadApi = retrofit.create(UploadApi::class.java)
                // The write timeout travels as a string map entry next to the body, so 30000
                // becomes "30000".
                val roomInfo = hashMapOf("WRITE_TIMEOUT" to "$writeTimeout")
                uploadApi.uploadFile(roomInfo, multiBody)
                        .enqueue(object : Callback<UploadS3Response> {
                            override fun onFailure(call: Call<UploadS3Response>, t: Throwable) {
                                "onFailure() >>> $t".let {
                                    failUpload(it, continuation)
                                }
                            }

                            override fun onResponse(call: Call<UploadS3Response>, response: Response<UploadS3Response>) {
                                // The null-body check runs first, so a missing body always reports
                                // "response body is null." whatever the status code.
                                response.body()?.let {
                                    if (response.isSuccessful()) {
                                        // resume with success
                                        LogManager.logWarning("UploadS3Service") { "upload success, body = $it" }
                                        continuation.resume(Result2.Success(it))
                                    } else {
                                        "response is not successful, code = ${response.code()}".let {
                                            failUpload(it, continuation)
                                        }
                                    }
                                } ?: run {
                                    // response body is null
                                    failUpload("response body is null.", continuation)
                                }
                            }
                        })
            }
        }
    }

    /**
     * Must be called at most once per continuation, because a second resume throws
     * IllegalStateException; the caller resumes before the message is logged.
     */
    private fun failUpload(msg: String, continuation: Continuation<Result2<UploadS3Response>>) {
        continuation.resume(Result2.Failure(UploadS3Exception(msg)))
        LogManager.logInfo("UploadS3Service") { msg }
    }
}
