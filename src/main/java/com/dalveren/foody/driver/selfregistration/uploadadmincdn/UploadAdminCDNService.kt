/*
 * Uploads an image file to the admin CDN through Retrofit and reports the outcome twice: to the
 * caller's ResultCallback and as the value the suspending upload returns. Files over the size
 * limit fail before any request is made. Otherwise the file is wrapped in a CountingRequestBody,
 * so progress reaches the optional listener. Every failure goes through uploadFailed, which wraps
 * the reason in UploadAdminCDNException, so the callback and the coroutine get the same Result2.
 */
package com.dalveren.foody.driver.selfregistration.uploadadmincdn

import app.log3.LogManager
import app.upload2.ProgressListener
import app.upload2.Result2
import app.upload2.ResultCallback
import cdn.AdminCdnApi
import cdn.AdminCDNResponse as AdminCdnResponse
import com.dalveren.android.uploads3.CountingRequestBody
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class UploadAdminCDNService(private val retrofit: Retrofit) {
    companion object {
        private const val TAG = "UploadAdminCDNService"
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes. A file of exactly this size is accepted because the
         * check uses strictly greater than.
         */
        private const val MAX_SIZE: Long = 2 * 1024 * 1024
    }

    private fun isOverSizeLimit(file: File): Boolean {
        return file.length() > MAX_SIZE
    }

    /**
     * Suspends until the enqueued call finishes. Each branch notifies resultCallback first and
     * then resumes the continuation exactly once.
     */
    suspend fun upload(
        file: File,
        resultCallback: ResultCallback<AdminCdnResponse>,
        progressListener: ProgressListener?
    ) = suspendCoroutine<Result2<AdminCdnResponse>> { continuation ->
        if (isOverSizeLimit(file)) {
            val msg = "file is larger than $MAX_SIZE."
            uploadFailed(msg, resultCallback, continuation)
        } else {
            val rawUploadRequestBody: RequestBody =
                RequestBody.create(MediaType.parse("image/*"), file)
            val requestBody = CountingRequestBody(rawUploadRequestBody, progressListener)
            retrofit.create(AdminCdnApi::class.java).upload(requestBody).enqueue(object : Callback<AdminCdnResponse> {
                override fun onFailure(call: Call<AdminCdnResponse>, t: Throwable) {
                    val msg = "request failed! throable = $t"
                    uploadFailed(msg, resultCallback, continuation)
                }

                override fun onResponse(
                    call: Call<AdminCdnResponse>,
                    response: Response<AdminCdnResponse>
                ) {
                    // A null body is rejected before the status code is checked, so an error
                    // response without a body is reported as a null body.
                    val body = response?.body()
                    if (body == null) {
                        uploadFailed("response body is null.", resultCallback, continuation)
                        return
                    }
                    if (!response.isSuccessful()) {
                        val msg = "response is not successful, code = ${response.code()}"
                        uploadFailed(msg, resultCallback, continuation)
                        return
                    }
                    // A successful response with a null or empty fileName is still treated as a
                    // failure.
                    if (body.fileName.isNullOrEmpty()) {
                        val msg =
                            "response is not successful, code = ${response.code()}, fileName = ${body.fileName}"
                        uploadFailed(msg, resultCallback, continuation)
                        return
                    }
                    LogManager.logWarning(TAG) { "response is successful, body = $body" }
                    resultCallback.onResult(Result2.Success(body))
                    continuation.resume(Result2.Success(body))
                }
            })
        }
    }

    private fun uploadFailed(
        info: String,
        resultCallback: ResultCallback<AdminCdnResponse>,
        continuation: Continuation<Result2<AdminCdnResponse>>
    ) {
        val exception = UploadAdminCDNException(info)
        val result = Result2.Failure(exception)
        resultCallback.onResult(result)
        continuation.resume(result)
        // The reason is logged at info level only after both notifications.
        LogManager.logInfo(TAG) { info }
    }
}
