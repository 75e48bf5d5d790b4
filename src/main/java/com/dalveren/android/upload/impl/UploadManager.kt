/*
 * Uploads a local file: upload checks setup, path, server address and the file's MD5, copies the
 * file to a cache path named by that MD5, then starts an UploadJob that stays in jobs until it
 * completes. A request that matches a job already in jobs only joins that job. Each early failure
 * reports a code from 10000 to 10004 through onTaskCompleted.
 */
package com.dalveren.android.upload.impl

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.dalveren.android.base.common.checker.FileChecker
import com.dalveren.android.base.common.deleteFileOrDirectory
import com.dalveren.android.base.common.safelyCopyTo
import com.dalveren.gfs.uploader.GFSHttpUploader
import java.io.File
import app.log3.LogManager
import scheduler.UploadScheduler
import upload.ProgressListener
import upload.TaskListener
import upload.UploadConfig
import upload.UploadFile
import app.util.LazyFactory

@SuppressLint("StaticFieldLeak")
object UploadManager {
  private const val TAG = "upload.UploadManager"

  lateinit var mContext: Context
  /**
   * Reads config.maxRetries when the delegate runs, so it should only be read after init.
   */
  val scheduler by LazyFactory.lazy { UploadScheduler(config.maxRetries) }
  /**
   * Jobs in flight, guarded by the UploadManager lock; a job is added after startUpload and
   * removed by the cleanup listener.
   */
  private val jobs = mutableListOf<UploadJob>()
  /**
   * Null when config has no address or no retrofitProvider.
   */
  val httpUploader by LazyFactory.lazy {
    val address = config.address
    val retrofitProvider = config.retrofitProvider
    if (address.isNullOrBlank() || retrofitProvider == null) {
      null
    } else {
      GFSHttpUploader(
        retrofitProvider,
        address,
        writeTimeoutMs = config.timeout,
      )
    }
  }
  var config = UploadConfig.UploadConfigBuilder().build()
    private set
  private var initialized = false

  fun init(config: UploadConfig, context: Context) {
    this.config = config
    // Keeps only the application context, because this process-wide object would otherwise hold on
    // to an activity.
    this.mContext = context.applicationContext
    this.initialized = true
  }

  private fun isFileUri(uri: Uri): Boolean {
    return uri.scheme == ContentResolver.SCHEME_FILE
  }

  @Synchronized
  fun upload(path: String, resultCallback: TaskListener, progressListener: ProgressListener?) {
    var imageUrl = path
    LogManager.logWarning(TAG) {
      "[upload] begin $path"
    }
    val uri = Uri.parse(imageUrl)
    // For file URIs, upload from the file's own path.
    if (isFileUri(uri)) {
      imageUrl = uri.path ?: ""
    }

    if (!initialized) {
      LogManager.logInfo(TAG) {
        "[upload] please init before uploading."
      }
      resultCallback.onTaskCompleted(UploadFile(10000, imageUrl))
      return
    }
    if (imageUrl.isBlank()) {
      LogManager.logInfo(TAG) {
        "[upload] failed because file path is blank."
      }
      resultCallback.onTaskCompleted(UploadFile(10001, imageUrl))
      return
    }

    val serverAddr = config.serverAddress
    // Expects host:port. For files:9000, host is files and port is 9000; a value with no colon or
    // a non-numeric port leaves port null, which fails below.
    val arr = serverAddr.split(Regex(":")).toTypedArray()
    val host = arr.getOrNull(0)
    val port = arr.getOrNull(1)?.toIntOrNull()

    if (host.isNullOrBlank() || port == null) {
      LogManager.logInfo(TAG) {
        "[upload] failed because server address is null. host = $host, port = $port"
      }
      resultCallback.onTaskCompleted(UploadFile(10002, imageUrl))
      return
    }

    // The MD5 serves as both the job id and the temp file name, so identical content maps to the
    // same temp path.
    val fileMd5 = FileChecker.md5(File(imageUrl), FileChecker.IOType.RAF)
    if (fileMd5.isNullOrBlank()) {
      LogManager.logInfo(TAG) {
        "[upload] failed because generate file id failed."
      }
      resultCallback.onTaskCompleted(UploadFile(10003, imageUrl))
      return
    }

    val tmpFile = UploadPathManager.getTmpFile(fileMd5)
    val tmpFilePath = tmpFile.absolutePath
    val uploadJob = UploadJob(
      host,
      port,
      fileMd5,
      imageUrl,
      tmpFilePath,
      config.userInfoProvider?.getUserId() ?: "",
    )
    uploadJob.addListener(resultCallback)
    uploadJob.addProgressListener(progressListener)

    // Uses UploadJob's own equality; on a match, the new job is never started.
    val sameJob = jobs.find { it == uploadJob }
    if (sameJob == null) {
      LogManager.logWarning(TAG) {
        "[upload][id=$fileMd5] start, path=$imageUrl, tmpFilePath=$tmpFilePath"
      }
      val success = File(imageUrl).safelyCopyTo(tmpFile, true)
      if (!success) {
        LogManager.logInfo(TAG) {
          "[upload][id=$fileMd5] failed because copy file failed."
        }
        resultCallback.onTaskCompleted(UploadFile(10004, imageUrl))
        return
      }
      // Cleanup listener: it deletes the temp copy and removes the job under the UploadManager
      // lock, the same lock upload holds, so removal cannot interleave with a find or an add.
      uploadJob.addListener(object : TaskListener {
        override fun onTaskStarted(file: UploadFile) {}

        @Synchronized
        override fun onTaskCompleted(result: UploadFile) {
          LogManager.logWarning(TAG) {
            "[upload][id=${result.fileMD5}] finish. path = ${result.path}, url = ${result.url}, code = ${result.taskId}"
          }
          File(uploadJob.tmpFilePath).deleteFileOrDirectory()
          synchronized(this@UploadManager) { jobs.remove(uploadJob) }
        }
      })
      uploadJob.startUpload()
      jobs.add(uploadJob)
    } else {
      // The earlier adds went to the dropped job, so the listeners are attached to the running
      // one.
      sameJob.addListener(resultCallback)
      sameJob.addProgressListener(progressListener)
      LogManager.logWarning(TAG) {
        "[upload][id=$fileMd5] same upload job. just add callback to it"
      }
    }
  }
}
