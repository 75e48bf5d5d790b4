/*
 * Lists the direct entries of the app's cache directory, or of its parent, as FileSnapshot records
 * with sizes from FileUtils; contextRef is lateinit and must be assigned before either getter
 * runs, and a collected context gives an empty list.
 */
package app.filecache

import android.content.Context
import app.fileutil.FileUtils
import java.io.File
import java.lang.ref.WeakReference

class CacheFileLister {
  lateinit var contextRef: WeakReference<Context>

  fun getCache1stLevelFolder2(): kotlin.collections.List<FileSnapshot> {
    val context = contextRef.get() ?: return emptyList()
    val cacheDir = context.cacheDir
    return listSnapshots(cacheDir)
  }

  fun listSnapshots(file: File): kotlin.collections.List<FileSnapshot> {
    // A plain file yields nothing, and a directory whose listFiles returns null also yields an
    // empty list.
    if (file.isFile) return emptyList()

    val result = mutableListOf<FileSnapshot>()

    file.listFiles()?.forEach {
      result.add(FileSnapshot(it.name, it.path, it.isDirectory, FileUtils.getFileSize(it)))
    }

    return result
  }

  fun getUserData1stLevelFolder2(): kotlin.collections.List<FileSnapshot> {
    val context = contextRef.get() ?: return emptyList()
    val cacheDir = context.cacheDir
    return listSnapshots(File(cacheDir.parent))
  }
}
