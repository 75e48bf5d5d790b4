/*
 * Zips the given files into one archive through ZipUtil, then deletes every listed file that still
 * exists.
 */
package com.dalveren.apm.memory.utils

import com.dalveren.apm.base.utils.ZipUtil
import java.io.File

object MemoryUtil {

  fun zipFiles(filePathList: List<String>, zipName: String): Boolean {
    var isZipSuccess = false
    try {
      // Exceptions are swallowed here and below, so any failure shows only as a false return.
      isZipSuccess = ZipUtil.zipFilePathList(filePathList, zipName)
    } catch (t: Exception) {
    } finally {
      // source files are removed whether zipping succeeded or not
      try {
        for (i in filePathList.indices) {
          val delFile = File(filePathList[i])
          if (delFile.exists()) {
            delFile.delete()
          }
        }
      } catch (t: Exception) {
      }
    }
    return isZipSuccess
  }
}
