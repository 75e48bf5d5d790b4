/*
 * Downloads a file from a URL into a given directory on a coroutine and publishes progress,
 * completion or failure as DownloadState values through one LiveData. downloadFile builds an HTTP
 * client whose network interceptor wraps every response body in ProgressResponseBody, so each
 * chunk read from the body posts a Progress percentage. After a successful response it derives a
 * file name from the URL and headers, replaces illegal characters, adds a timestamp if that name
 * already exists, saves the body and posts Completed. An empty URL, an IOException from the
 * request or an unsuccessful response posts Failed instead.
 */
package com.dalveren.sz.library.livechat.view.filepreview

import android.util.Log
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalveren.sz.library.livechat.view.base.SafeLiveData
import app.download2.DownloadUtils
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network9.FileService
import app.network9.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import app.ui.base2.BaseViewModel

class FilePreviewViewModel : BaseViewModel() {
    override fun onCreate() {

    }

    private val logTag = "FilePreviewViewModel"

    /**
     * Each state carries its URL, so an observer can tell apart several downloads posting into the
     * same LiveData.
     */
    sealed class DownloadState {
        class Progress(val fileUrl: String, val progress: Int) : DownloadState()
        class Completed(val fileUrl: String, val filePath: String) : DownloadState()
        class Failed(val fileUrl: String, val message: String) : DownloadState()
    }

    /**
     * Built on first access; if creating a SafeLiveData throws, a plain MutableLiveData is used.
     * States are sent with postValue, so they may come from the thread reading the body.
     */
    val downloadData: MutableLiveData<DownloadState> by lazy {
        try { SafeLiveData<DownloadState>() } catch (e: Throwable) { MutableLiveData<DownloadState>() }
    }

    /**
     * Returns the launched Job so the caller can cancel the download, which is also bound to
     * viewModelScope.
     */
    fun downloadFile(fileUrl: String, downloadPath: String): Job {
        return viewModelScope.launch {
            Log.i(logTag, "downloadFile： $fileUrl PATH: $downloadPath")
            if (fileUrl.isEmpty()) {
                when {
                    else ->
                        downloadData.postValue(DownloadState.Failed(fileUrl, "fileUrl is empty"))
                }
                return@launch
            }
            // Keeps everything up to and including the last slash as the base URL, e.g.
            // "a/b/c.pdf" gives "a/b/"; the full URL is still passed to downloadFile below.
            val baseUrl = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1)
            // Wraps each response body so that download progress is reported
            val client = RetrofitProvider.builder.addNetworkInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalResponse: Response = chain.proceed(chain.request())
                    return originalResponse.newBuilder()
                        .body(
                            ProgressResponseBody(
                                originalResponse.body()!!
                            ) { progress ->
                                when {
                                    else ->
                                        downloadData.postValue(
                                            DownloadState.Progress(
                                                fileUrl,
                                                progress
                                            )
                                        )
                                }
                            }
                        )
                        .build()
                }
            }).build()
            val fileService =
                RetrofitProvider.createService(client, baseUrl, FileService::class.java)

            // An IOException posts Failed with its message, or its string form when the message is
            // null, and ends the coroutine.
            val rsp = try {
                fileService.downloadFile(
                    fileUrl
                )
            } catch (e: IOException) {
                Log.e(logTag, "downloadFile error", e)
                downloadData.postValue(DownloadState.Failed(fileUrl, e.message ?: e.toString()))
                return@launch
            }
            Log.i(logTag, "setUri： RSP: $rsp")

            if (rsp.isSuccessful) {
                // Sent as soon as the response succeeds, before the body is written to disk.
                downloadData.postValue(DownloadState.Progress(fileUrl, 100))
                val contentDisposition: String? = rsp.headers()["Content-Disposition"]
                val type = rsp.headers()["Content-Type"]
                // When no better name can be found from the URL, Content-Disposition and MIME
                // type, the guessed name ends in ".bin".
                var fileName = URLUtil.guessFileName(
                    fileUrl,
                    contentDisposition,
                    type
                )

                // Recover an RFC 5987 encoded file name when only a generic ".bin" name could be guessed
                if (fileName.endsWith(".bin") && null != contentDisposition) {
                    // For "filename*=UTF-8''r%C3%A9sum%C3%A9.pdf", group 1 is "UTF-8" and group 2
                    // decodes to "résumé.pdf"; if decoding throws, the guessed name is kept.
                    val res = """filename\*=(.*)''(.*)""".toRegex(RegexOption.IGNORE_CASE)
                        .find(contentDisposition)
                        ?.groupValues

                    val raw = res?.getOrNull(2)
                    val encoding = res?.getOrNull(1)
                    if (!encoding.isNullOrEmpty() && !raw.isNullOrEmpty()) {
                        try {
                            fileName = URLDecoder.decode(raw, encoding)
                        } catch (e: Exception) {
                            Log.e("FilePreviewViewModel", "fileDownload error", e)
                        }
                    }
                }
                // Removes quotes left from a quoted header value, so "\"a.pdf\"" becomes "a.pdf".
                fileName = fileName.trim('"')
                fileName = replaceIllegalChars(fileName)
                val f = File(downloadPath, fileName)
                // An existing name gets the current time in milliseconds before its extension:
                // "a.pdf" becomes "a-<millis>.pdf", and "README" becomes "README-<millis>" with no
                // trailing dot.
                if (f.exists()) {
                    val file = File(downloadPath, fileName)
                    val name = file.nameWithoutExtension
                    val suffix = file.extension.let { if (it.isEmpty()) it else ".$it" }
                    fileName = "$name-${System.currentTimeMillis()}$suffix"
                }
                var path = File(downloadPath, fileName).path
                DownloadUtils.saveBodyToFile(rsp.body(), path)
                downloadData.postValue(DownloadState.Completed(fileUrl, path))
            } else {
                downloadData.postValue(
                    DownloadState.Failed(
                        fileUrl,
                        rsp.message()
                    )
                )
            }
        }
    }

    /**
     * Replaces each backslash, slash, colon, asterisk, question mark, double quote, angle bracket
     * and pipe with a hyphen, e.g. "a:b?.txt" becomes "a-b-.txt".
     */
    private fun replaceIllegalChars(name: String) = name.replace("[\\\\/:*?\"<>|]".toRegex(), "-")

    /**
     * Delegates length and type to the wrapped body and exposes one buffered source that counts
     * bytes as they are read, passing the listener a rounded percentage.
     */
    class ProgressResponseBody(
        private val body: ResponseBody,
        private val progressListener: (Int) -> Unit
    ) : ResponseBody() {
        private val bufferedSource: BufferedSource = Okio.buffer(
            object :
                ForwardingSource(body.source()) {
                // Running total over all reads of this body, kept as a Double so the percentage is
                // computed in floating point.
                var bytesRead: Double = 0.0

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesReaded: Long = super.read(sink, byteCount)
                    // A result of -1 marks the end of the stream, so nothing is counted or
                    // reported then.
                    if (bytesReaded != -1L) {
                        bytesRead += bytesReaded.toDouble()
                        if (byteCount != 0L) {
                            // With 512 of 2048 bytes read this gives 25.0, reported as 25.
                            val v: Double = bytesRead / body.contentLength() * 100
                            val i: Int = v.roundToInt()
                            progressListener(i)
                        }
                    }
                    return bytesReaded
                }
            }
        )

        override fun contentLength(): Long {
            return body.contentLength()
        }

        override fun contentType(): MediaType? {
            return body.contentType()
        }

        // The same source is returned on every call, so all reads pass through the counting
        // wrapper and share one total.
        override fun source(): BufferedSource {
            return bufferedSource
        }
    }
}
