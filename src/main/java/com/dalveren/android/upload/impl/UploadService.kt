/*
 * Exposes the upload service by handing init and every upload overload to UploadManager; the
 * suspend overload wraps the result listener around a continuation.
 */
package com.dalveren.android.upload.impl

import android.content.Context
import com.dalveren.android.spear.SpearImpl
import com.dalveren.android.upload.service.IUploadService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import upload.ProgressListener
import upload.TaskListener
import upload.UploadCallback
import upload.UploadConfig
import upload.UploadFile

@SpearImpl
class UploadService: IUploadService {
  override fun init(config: UploadConfig, context: Context) {
    UploadManager.init(config, context)
  }

  /**
   * Resumes the suspended caller with whatever UploadFile onTaskCompleted receives, including
   * failure codes; start events are ignored.
   */
  class ContinuationCallback(private val continuation: Continuation<UploadFile>) : TaskListener {
    override fun onTaskStarted(file: UploadFile) {}

    override fun onTaskCompleted(result: UploadFile) {
      continuation.resume(result)
    }
  }

  override suspend fun upload(path: String): UploadFile {
    return suspendCoroutine { c ->
      upload(path, ContinuationCallback(c))
    }
  }

  /**
   * The same callback serves as both the result listener and the progress listener, so
   * UploadCallback must implement both.
   */
  override fun upload(path: String, callback: UploadCallback) {
    upload(path, callback, callback)
  }

  override fun upload(path: String, resultCallback: TaskListener, progressListener: ProgressListener?) {
    UploadManager.upload(path, resultCallback, progressListener)
  }
}
