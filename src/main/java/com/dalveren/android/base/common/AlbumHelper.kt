/*
 * Copies an image file into the device's shared image collection through MediaStore.
 * savePicToAlbum checks the path and takes the text after the last slash as the display name. It
 * then asks getInsertUri for a new MediaStore row and streams the file's bytes into it. Below
 * Android Q it also broadcasts a media-scan request for the target file. getPicturesDirectory
 * gives the target folder in two forms: a relative path from Q on, and an absolute path under
 * external storage before Q. Failures along the way are logged and turned into a false return.
 */
package com.dalveren.android.base.common

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import base.isDirectoryExists
import app.log3.LogManager
import java.io.File
import java.io.FileInputStream

object AlbumHelper {

    /**
     * From Q on, RELATIVE_PATH lets the provider place the file. Before Q, the folder is created
     * here and DATA receives the full file path built from the folder and the name.
     */
    private fun getInsertUri(name: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val dir = getPicturesDirectory()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, dir)
            } else {
                val folder = File(dir)
                if (!isDirectoryExists(folder)) {
                    folder.mkdir()
                }
                put(MediaStore.Images.Media.DATA, dir + name)
            }
        }
        val cr = AppContextHolder.requireContext().contentResolver
        var uri: Uri? = null
        @Suppress("DEPRECATION")
        cr.acquireContentProviderClient(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)?.run {
            uri = kotlin.runCatching {
                insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }.onFailure { t ->
                LogManager.logDebug("AlbumHelper") {
                    "getInsertUri() >>> deleteFromDatabase() >>> exception while delete from ContentResolver:\n$t"
                }
            }.getOrNull()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                close()
            } else {
                release()
            }
        }
        // A null uri covers both a failed insert and a provider client that could not be acquired.
        // Both cases are logged as fatal and reported before null is returned.
        if (uri == null) {
            LogManager.logFatal("AlbumHelper") {
                "getInsertUri() >>> fail to fetch ContentProviderClient while insert, maybe Unknown URL:${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}"
            }
            GlobalErrorReporter.report(IllegalArgumentException("fail to fetch ContentProviderClient while insert, maybe Unknown URL:${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}"))
        }
        return uri
    }

    /**
     * Returns "Pictures/DemoAlbum/" from Q on, or the external storage root followed by
     * "/Pictures/DemoAlbum/" before Q. The trailing separator lets callers append a file name
     * directly.
     */
    private fun getPicturesDirectory(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            Environment.DIRECTORY_PICTURES + File.separator + "DemoAlbum" + File.separator
        else
            Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "DemoAlbum" + File.separator
    }

    private fun scanFile(path: String?) {
        // Only versions before Q send the scan broadcast. From Q on, the file was written through
        // MediaStore itself.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
            AppContextHolder.requireContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
        }
    }

    fun savePicToAlbum(path: String): Boolean {
        if (path.isBlank()) {
            LogManager.logDebug("AlbumHelper") {"save picture to album failed because path is invalid."}
            return false
        }
        // For "/sdcard/tmp/a.jpg" this gives "a.jpg". A path ending in "/" yields an empty last
        // element, which the next check rejects.
        val pictureName = path.split("/").lastOrNull()
        if (pictureName.isNullOrBlank()) {
            LogManager.logDebug("AlbumHelper") {"save picture to album failed because extract file name failed."}
            return false
        }
        LogManager.logWarning("AlbumHelper") {"start to save picture to album. name = $pictureName, path = $path."}
        // The return inside run exits savePicToAlbum itself, not just the lambda.
        val insertUri = getInsertUri(pictureName) ?: run {
            LogManager.logDebug("AlbumHelper") {"save picture to album failed because uri is null."}
            return false
        }
        try {
            val fis = FileInputStream(File(path))
            fis.use {
                // If openOutputStream returns null, nothing is copied, yet the method carries on
                // and still returns true.
                val newOutStream = AppContextHolder.requireContext().contentResolver.openOutputStream(insertUri)
                newOutStream?.use { outStream ->
                    it.copyTo(outStream)
                }
            }
        } catch (e: Exception) {
            LogManager.logDebug("AlbumHelper") {"save picture to album failed. ${e.message}"}
            return false
        }
        // Rebuilds the same path that getInsertUri stored in DATA before Q.
        scanFile(getPicturesDirectory() + pictureName)
        LogManager.logWarning("AlbumHelper") {"save picture to album success."}
        return true
    }
}
