/*
 * Decides whether a heap dump may run. One check needs the platform level from
 * AndroidVersion.isL(). The other needs the external storage to have more free space than the
 * current heap size.
 */
package com.dalveren.apm.memorydump

import android.os.Environment
import android.os.StatFs

import com.dalveren.apm.base.utils.AndroidVersion

object DumpEnableCheck {
    private fun getSdCardAvailableSize(): Long {
        return try {
            val sdcardDir = Environment.getExternalStorageDirectory()
            val sf = StatFs(sdcardDir.path)
            val blockSize = sf.blockSize.toLong()
            val availCount = sf.availableBlocks
            // availableBlocks times blockSize gives bytes, and dividing by 1024 gives KB; for
            // example 1000 blocks of 4096 bytes gives 4000.
            availCount * blockSize / 1024
        } catch (e: Exception) {
            // On any failure the free space counts as 0 KB, so checkDisk then returns false.
            0L
        }
    }

    fun checkDisk(): Boolean {
        // Multiplies back to bytes before comparing with the current heap size; with 4000 KB free
        // (4,096,000 bytes), an 8 MB heap fails the check.
        return Runtime.getRuntime().totalMemory() < getSdCardAvailableSize() * 1024
    }

    fun checkVersion(): Boolean {
        return AndroidVersion.isL()
    }
}
