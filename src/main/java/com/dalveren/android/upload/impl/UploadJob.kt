/*
 * Uploads one cached file either over TCP through the upload scheduler or over HTTP through the
 * optional HTTP uploader. The configured strategy picks the first transport, and a failure may
 * switch once to the other. The TCP path reports back through the UploadTask callbacks, while the
 * HTTP path runs in a coroutine and reports in place. Both paths fan results out to the registered
 * task and progress listeners, so a listener added later misses earlier events. The retrying flag
 * is shared by both paths and limits fallback to a single switch per job.
 */
package com.dalveren.android.upload.impl

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import com.dalveren.android.upload.service.UploadStrategy
import com.dalveren.gfs.uploader.error.GFSUploadException
import filecache.CacheEntry
import tcp.UploadTask
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import upload.ProgressListener
import upload.TaskListener
import upload.UploadFile

internal class UploadJob(
    val host: String,
    val port: Int,
    val fileMD5: String,
    val originFilePath: String,
    val tmpFilePath: String,
    val token: String
) : UploadTask {

    /**
     * Callbacks iterate a snapshot of these sets, so adding a listener while events are dispatched
     * does not disturb the loop; the same listener added twice is kept once.
     */
    private val listeners = CopyOnWriteArraySet<TaskListener>()
    private val progressListeners = CopyOnWriteArraySet<ProgressListener>()

    /**
     * Set when the first fallback starts, so a second failure completes the job with the error
     * instead of switching transport again.
     */
    private var retrying: Boolean = false

    override fun onError(code: Int) {
        val resumable: Boolean = isTcpEnabled()

        // TCP error codes are reported with an offset of 20000
        val errCode = code + 20000
        // The shifted code is carried as taskId, e.g. TCP code 5 becomes 20005.
        val uploadFile =
            UploadFile(taskId = errCode, path = originFilePath, resumable = resumable)

        // Falls back to HTTP only when an HTTP uploader exists, the validator allows it, no retry
        // has happened yet and the strategy is TCP_THEN_HTTP_RETRY.
        if (isUploaderReady() && resumable && !retrying
            && UploadManager.config.strategy == UploadStrategy.TCP_THEN_HTTP_RETRY) {

            LogManager.logInfo("upload.UploadJob") { "[tcp][id=$fileMD5] onError >>> $errCode, prepare retry" }
            retrying = true
            // Listeners see a restart rather than a completion, so the job stays open while HTTP
            // runs.
            listeners.forEach { it.onTaskStarted(uploadFile) }
            uploadByHttp()

        } else {
            LogManager.logInfo("upload.UploadJob") { "[tcp][id=$fileMD5] onError >>> $errCode" }
            listeners.forEach { it.onTaskCompleted(uploadFile) }
        }
    }

    override fun onFinish() {
        LogManager.logWarning("upload.UploadJob") { "[tcp][id=$fileMD5] onFinish" }
        val name = fileMD5
        // TCP success reports taskId 0 and builds the file name from the MD5, since this callback
        // receives no name from the server.
        val uploadFile = UploadFile(
            taskId = 0,
            path = originFilePath,
            fileMD5 = fileMD5,
            fileName = UploadPathManager.buildFileName(name),
        )
        listeners.forEach { it.onTaskCompleted(uploadFile) }
    }

    override fun onProgress(current: Int, total: Int) {
        progressListeners.forEach { it.onProgress(current, total) }
    }

    /**
     * Identity is host, port and MD5 only, so two jobs for the same file and server are equal even
     * if their paths or tokens differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is UploadJob) {
            host == other.host && port == other.port && fileMD5 == other.fileMD5
        } else {
            false
        }
    }

    /**
     * Combines the same three fields that equals compares, so equal jobs give equal hashes.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + port
        result = 31 * result + fileMD5.hashCode()
        return result
    }

    fun addListener(listener: TaskListener) {
        listeners.add(listener)
    }

    /**
     * A null listener is ignored.
     */
    fun addProgressListener(listener: ProgressListener?) {
        listener?.let { progressListeners.add(it) }
    }

    private fun isTcpEnabled(): Boolean {
        // With no validator configured the result is true, so failures are marked resumable and
        // may fall back.
        return UploadManager.config.networkValidator?.invoke() ?: true
    }

    private fun isUploaderReady(): Boolean {
        return UploadManager.httpUploader != null
    }

    /**
     * Both TCP strategies start on TCP; any other strategy uses HTTP when an uploader is set and
     * otherwise uses TCP.
     */
    fun startUpload() {
        val strategy = UploadManager.config.strategy
        if (strategy == UploadStrategy.TCP_THEN_HTTP_RETRY || strategy == UploadStrategy.TCP_ONLY) {
            uploadByTcp()
        } else if (isUploaderReady()) {
            uploadByHttp()
        } else {
            uploadByTcp()
        }
    }

    private fun uploadByHttp() {
        val server = UploadManager.config.serverAddress
        // Returns with no callback to listeners when no uploader is set.
        val httpUploader = UploadManager.httpUploader ?: return

        LogManager.logWarning("upload.UploadJob") {
            "[http][id=$fileMD5] onStart server=$server, tmpFilePath=$tmpFilePath, token=***"
        }

        // Runs on the IO dispatcher in GlobalScope, so this method returns before the upload ends
        // and the work is tied to no owner's lifecycle.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            try {
                val resp = httpUploader.upload(CacheEntry(File(tmpFilePath), fileMD5, source = object : upload3.ProgressListener {
                    override fun onProgress(bytesWritten: Long, totalBytes: Long) {
                        progressListeners.forEach {
                            // Byte counts are narrowed to Int to fit the same ProgressListener
                            // that the TCP path feeds.
                            it.onProgress(bytesWritten.toInt(), totalBytes.toInt())
                        }
                    }
                }))
                val fileName = resp.fileName!!
                LogManager.logWarning("upload.UploadJob") {
                    "[http][id=$fileMD5] onFinish, name=$fileName"
                }
                // HTTP success keeps the server-returned name as url and also builds the file name
                // from it.
                val uploadFile = UploadFile(
                    taskId = 0,
                    path = originFilePath,
                    fileMD5 = fileMD5,
                    fileName = UploadPathManager.buildFileName(fileName),
                    url = fileName
                )
                listeners.forEach { it.onTaskCompleted(uploadFile) }
            } catch (e: GFSUploadException) {
                val resumable: Boolean = isTcpEnabled()

                val uploadFile =
                    UploadFile(path = originFilePath, fileMD5 = fileMD5, resumable = resumable)
                uploadFile.error = e

                // Mirrors the TCP fallback: switches to TCP once when resumable and the strategy
                // is HTTP_THEN_TCP_RETRY.
                if (resumable && !retrying
                    && UploadManager.config.strategy == UploadStrategy.HTTP_THEN_TCP_RETRY) {
                    LogManager.logInfo("upload.UploadJob") { "[http][id=$fileMD5] onError >>> ${e.code}, prepare retry" }
                    retrying = true
                    listeners.forEach { it.onTaskStarted(uploadFile) }
                    uploadByTcp()
                } else {
                    LogManager.logInfo("upload.UploadJob") { "[http][id=$fileMD5] onError >>> ${e.code}" }
                    listeners.forEach { it.onTaskCompleted(uploadFile) }
                }
            }
        }
    }

    private fun uploadByTcp() {
        LogManager.logWarning("upload.UploadJob") {
            "[tcp][id=$fileMD5] onStart host=$host, port=$port, tmpFilePath=$tmpFilePath, token=***"
        }
        // Passes this job as the task, so the scheduler's callbacks arrive in onProgress, onFinish
        // and onError; the MD5 serves as the id, and the temporary copy is sent with a piece size
        // of 4096.
        UploadManager.scheduler.upload(
            url = "$host:$port",
            id = fileMD5,
            filePath = tmpFilePath,
            token = token,
            piece = 4096,
            task = this
        )
    }
}
