/*
 * Declares an upload contract: initialise with an UploadConfig and an Android Context, then upload
 * a path through listeners with optional progress, through a single callback, or by suspending
 * until an UploadFile is returned.
 */
package com.dalveren.android.upload.service

import android.content.Context
import com.dalveren.android.spear.SpearService
import upload.ProgressListener
import upload.TaskListener
import upload.UploadCallback
import upload.UploadConfig
import upload.UploadFile

@SpearService
interface IUploadService {

    fun init(config: UploadConfig, context: Context)

    fun upload(path: String, listener: TaskListener, progress: ProgressListener? = null)

    fun upload(path: String, callback: UploadCallback)

    suspend fun upload(path: String): UploadFile
}
