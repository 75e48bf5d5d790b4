/*
 * Lets a WebView page pick an image through the system document picker and hands the page a file
 * Uri. A chooser request stores the page's callback, then either starts an OPEN_DOCUMENT activity
 * or, lacking the CameraPermissions set, requests it and answers null at once. The host activity
 * must forward its onActivityResult here. The picked content Uri is turned into a real path by
 * provider queries or, for downloads, by copying into the cache. The result goes back on the main
 * dispatcher, and the stored callback is cleared after each delivery.
 */
package com.dalveren.android.hybrid.webview

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.webkit.ValueCallback
import androidx.annotation.WorkerThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalveren.android.base.common.safelyToLong
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import base.isFileAccessible
import base.PathUtils.isPathValid
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.permission4.CameraPermissions

internal class WebViewFilePicker(val activity: Activity) {

    /**
     * Holds the pending page callback from chooser launch until a result arrives; notifyCallback
     * clears it, so a repeated result finds nothing to call.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val permissions = CameraPermissions.PERMISSIONS

    fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
        this.filePathCallback = filePathCallback
        showFileChooser(activity)
    }

    @Suppress("UNUSED")
    fun openFileChooserCompat(filePathCallback: ValueCallback<Uri>?) {
        // Adapts a single-Uri callback by passing it the first Uri of the array, or null when the
        // array is null or empty.
        this.filePathCallback = filePathCallback?.let { callback ->
            ValueCallback<Array<Uri>> { uris -> callback.onReceiveValue(uris?.firstOrNull()) }
        }
        showFileChooser(activity)
    }

    /**
     * Only REQUEST_CODE_FILE_CHOOSER is handled; other codes are ignored, and any result code
     * other than RESULT_OK answers the callback with null right away.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_FILE_CHOOSER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Path lookup is marked @WorkerThread, so it runs in a coroutine on
                    // immediateDispatcher, and the callback is only invoked after switching to
                    // mainDispatcher.
                    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                        val fileUri = data.getFileUriFromIntent()
                        withContext(HandlerDispatchers.mainDispatcher) {
                            notifyCallback(fileUri)
                        }
                    }
                } else {
                    notifyCallback(null)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 拉起文件选择器
     */
    private fun showFileChooser(host: Activity) {
        // Without permission the picker is not shown; the callback gets null immediately so the
        // page is not left waiting, and the chooser has to be opened again after the grant.
        if (!hasStoragePermission()) {
            LogManager.logFatal(TAG) { "need to request permission before show file chooser." }
            requestStoragePermission()
            notifyCallback(null)
        } else {
            // Only image MIME types are offered, and the OPENABLE category limits choices to
            // documents that can be opened as streams.
            val intent = Intent("android.intent.action.OPEN_DOCUMENT").apply {
                addCategory("android.intent.category.OPENABLE")
                type = "image/*"
            }
            host.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER)
        }
    }

    /**
     * 检查是否有权限
     */
    private fun hasStoragePermission(): Boolean {
        // Before API 23 permissions are granted at install time, so every permission counts as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * 请求权限
     */
    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION)
    }

    /**
     * 获取文件 uri
     */
    @WorkerThread
    private fun Intent?.getFileUriFromIntent(): Uri? {
        // A null intent or an intent without data yields null.
        val uri = this?.data ?: return null
        // 统一转换为 file uri
        val filePath = activity.getPathFromUri(uri)
        if (filePath.isNullOrBlank()) {
            return null
        } else {
            val file = File(filePath)
            // Only an existing, accessible regular file becomes a file Uri; directories and
            // unresolved paths give null.
            if (file.isFileAccessible() && file.isFile) {
                return Uri.fromFile(file)
            }
            return null
        }
    }

    private fun notifyCallback(uri: Uri?) {
        // A null uri becomes a null array, which tells the page nothing was selected.
        val uriList = uri?.let { arrayOf(it) }
        filePathCallback?.onReceiveValue(uriList)
        filePathCallback = null
    }

    /**
     * 根据 [uri] 获取真实文件路径
     */
    @WorkerThread
    private fun Context.getPathFromUri(uri: Uri): String? {
        // Document Uris are resolved only for the Downloads and Media providers, and other
        // document authorities give null; plain content Uris are queried directly for the DATA
        // column, and every other scheme gives null.
        return if (DocumentsContract.isDocumentUri(this, uri)) {
            when {
                isDownloadsDocument(uri) -> {
                    // DownloadsProvider
                    getDownloadDocumentPath(uri, this)
                }
                isMediaDocument(uri) -> {
                    // MediaProvider
                    getMediaDocumentPath(uri, this)
                }
                else -> null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // MediaStore (and general)
            queryDataPath(this, uri, null, null)
        } else {
            null
        }
    }

    @WorkerThread
    private fun getDownloadDocumentPath(uri: Uri, context: Context): String? {
        LogManager.logWarning(TAG) { "get file path by uri. uri = $uri." }

        // A document id such as "raw:/storage/emulated/0/Download/a.jpg" already carries the path,
        // which is returned after stripping the prefix if isPathValid accepts it.
        val documentId = DocumentsContract.getDocumentId(uri)
        // 尝试拿到真实地址
        if (documentId.startsWith("raw:")) {
            val rawFilePath = documentId.replaceFirst("raw:", "")
            return if (isPathValid(rawFilePath)) rawFilePath else null
        }

        val contentUris = arrayOf(
            "content://downloads/public_downloads",
            "content://downloads/my_downloads"
        )
        // 通过 id 拼接 uri 查询 path
        for (contentUriPrefix in contentUris) {
            val dataId = documentId.safelyToLong() ?: continue
            val contentUri = ContentUris.withAppendedId(
                Uri.parse(contentUriPrefix), dataId
            )

            val dataPath = queryDataPath(context, contentUri, null, null)
            if (dataPath.isNullOrBlank()) {
                continue
            } else {
                LogManager.logWarning(TAG) { "success to get path by query. contentUri = $contentUri." }
                return dataPath
            }
        }

        LogManager.logFatal(TAG) { "failed to get path by query. start trying the second way." }

        // 通过拷贝文件的方式获取路径
        val copyPath = copyFileToCache(context, uri)

        // When neither query gives a path, the content is copied into cache/documents and the
        // copy's path is returned, or null if copying failed.
        if (copyPath.isNullOrBlank()) {
            LogManager.logFatal(TAG) { "failed to get path by copy file. " }
        } else {
            LogManager.logWarning(TAG) { "success to get path by copy file. " }
        }
        return copyPath
    }

    @WorkerThread
    private fun getMediaDocumentPath(uri: Uri, context: Context): String? {
        // A document id such as "image:17" gives "17", which is looked up by _ID in the external
        // images table; an id without a colon returns null.
        val documentId = DocumentsContract.getDocumentId(uri)
        // Split at colon, use second item in the array
        val id = documentId.split(":".toRegex())
            .getOrNull(1) ?: return null
        return queryDataPath(
            context,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media._ID + "=?",
            arrayOf(id))
    }

    @WorkerThread
    private fun queryDataPath(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? = try {
        val column = MediaStore.MediaColumns.DATA
        val projection = arrayOf(column)
        context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)?.safelyUse { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getColumnIndex(column).let { index ->
                    if (index >= 0) {
                        cursor.getString(index)
                    } else {
                        null
                    }
                }
            } else {
                null
            }
        }
    } catch (e: Throwable) {
        null
    }

    private fun isDownloadsDocument(uri: Uri) = "com.android.providers.downloads.documents" == uri.authority

    private fun isMediaDocument(uri: Uri) = "com.android.providers.media.documents" == uri.authority

    /**
     * The target file is truncated and its path is returned only after the whole stream is copied;
     * a null input stream or a failed copy yields null, and safelyUse closes both streams.
     */
    private fun copyFileToCache(context: Context, contentUri: Uri) = try {
        val name = generateTempName()
        val dir = getDocumentsDir(context)
        generateFile(name, dir)?.let { docFile ->
            context.contentResolver.openInputStream(contentUri)?.safelyUse { input ->
                BufferedOutputStream(FileOutputStream(docFile, false)).safelyUse { output ->
                    input.copyTo(output)
                    docFile.absolutePath
                }
            }
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * 文件拷贝的目录
     */
    private fun getDocumentsDir(context: Context): File = File(context.cacheDir, "documents").apply {
        // Creates cacheDir/documents when it is not accessible; the result of mkdirs is not
        // checked, so a failure only shows when the file is created.
        if (!isFileAccessible()) {
            mkdirs()
        }
    }

    /**
     * Names have one-second precision, so two copies in the same second share a name and
     * generateFile deletes the earlier file.
     */
    private fun generateTempName(): String = "Temp_${SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())}"

    private fun generateFile(name: String, dir: File): File? {
        val file = File(dir, name)
        // Removing an existing file of the same name lets createNewFile return true; if it still
        // returns false, null is returned.
        if (file.isFileAccessible()) {
            file.delete()
        }
        return try {
            val isCreated = file.createNewFile()
            if (isCreated) file else null
        } catch (e: IOException) {
            LogManager.logInfo(TAG) { "create new file failed. ${e.message}" }
            null
        }
    }

    private companion object {
        private const val TAG = "WebViewFilePicker"
        /**
         * Must match the code passed to startActivityForResult and checked in onActivityResult, or
         * results are ignored.
         */
        private const val REQUEST_CODE_FILE_CHOOSER = 1002
        private const val REQUEST_CODE_PERMISSION = 101
    }

}

/**
 * 执行 [block] 后关闭资源；[block] 抛出的异常会被记录并上报，此时返回 null
 */
private inline fun <T : Closeable, R> T.safelyUse(block: (T) -> R): R? {
    // close runs whether or not block threw, and a failure while closing is only logged in debug
    // builds, never reported or rethrown; a null result can therefore mean either a thrown block
    // or a block that returned null.
    try {
        return block(this)
    } catch (e: Throwable) {
        if (AppContextHolder.isDebug()) {
            Log.d("safelyUse", "block:${e.message}")
        }
        GlobalErrorReporter.report(e, "safelyUse block fail")
    } finally {
        try {
            close()
        } catch (e: Throwable) {
            if (AppContextHolder.isDebug()) {
                Log.d("safelyUse", "close:${e.message}")
            }
        }
    }
    return null
}
