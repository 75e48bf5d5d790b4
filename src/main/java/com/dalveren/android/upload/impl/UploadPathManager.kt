/*
 * Maps a file id to a temp file in the cache directory and to a prefixed file name.
 */
package com.dalveren.android.upload.impl

import android.content.Context
import java.io.File
import app.util.LazyFactory

internal object UploadPathManager {
  /**
   * Needs UploadManager.mContext to be set by init; uses cacheDir when externalCacheDir is null or
   * throws.
   */
  private val fileCache by LazyFactory.lazy { findCacheDir(UploadManager.mContext) }

  private fun findCacheDir(context: Context) =
    try {
      context.externalCacheDir
    } catch (e: Throwable) {
      null
    } ?: context.cacheDir

  internal fun buildFileName(
     fileId: String
   ): String {
     val fileUrlPrefix = UploadManager.config.fileUrlPrefix
     // A blank prefix yields an empty name, not the bare id.
     return if (fileUrlPrefix.isNotBlank()) {
       fileUrlPrefix + fileId
     } else {
       ""
     }
   }

  internal fun getTmpFile(fileId: String): File {
    return File(fileCache.absolutePath + File.separator + fileId)
  }
}
