/*
 * Collects app log directories into one zip archive and hands it to the system share sheet, and
 * can also broadcast a log collection request for the current day. zipLogsAsync is the entry point
 * for packaging: it launches a coroutine that calls the synchronized zipAndShareLogs, shows a
 * completion toast, and logs any exception instead. zipAndShareLogs writes the archive under the
 * app's external "debugtool" folder, exposes it as a content URI on API 24 and later, and asks
 * getMimeType for the intent type. Every context lookup goes through AppContextHolder.
 */
package com.dalveren.foody.driver.test.debugtool

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import app.archive.ZipHelper
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import app.logging2.LogBroadcaster
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.common.deleteFileOrDirectory
import com.dalveren.android.log.service.data.LogCollectMsg
import com.dalveren.foody.driver.widgets.ToastUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import base.isFileAccessible

object DebugLogHelper {
    @Synchronized
    private fun zipAndShareLogs() {
        val outputDir =
            AppContextHolder.accessors.requireContext().getExternalFilesDir("debugtool")?.path
        // If getExternalFilesDir returned null, the path is null and the File constructor throws;
        // zipLogsAsync catches and logs that.
        val dir = File(outputDir)
        if (!dir.isFileAccessible()) {
            dir.mkdirs()
        }
        val zipResult = "$outputDir/apm_log.zip"
        // Any archive left from an earlier run is removed first, so the zip holds only this run's
        // directories.
        File(zipResult).deleteFileOrDirectory()
        val fileDir =
            AppContextHolder.accessors.requireContext().getExternalFilesDir("")
        if (fileDir != null) {
            val current = fileDir.listFiles()
            val waitZipFiles = arrayListOf<File>()
            current?.forEach {
                // Only top-level directories of the external files root are taken: names
                // containing "Apm" (case-sensitive) or exactly "FLogger". Plain files are skipped.
                if (it.isDirectory && (it.name.contains("Apm") || it.name == "FLogger")) {
                    waitZipFiles.add(it)
                }
            }
            // With no matching directory nothing is zipped or shared, yet zipLogsAsync still shows
            // its completion toast.
            if (waitZipFiles.size > 0) {
                ZipHelper().zipFiles(waitZipFiles, zipResult)
                val sendIntent = Intent(Intent.ACTION_SEND)
                val file = File(zipResult)
                val uri =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        sendIntent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        FileProvider.getUriForFile(
                            AppContextHolder.accessors.requireContext(),
                            "${AppContextHolder.accessors.requireContext().packageName}.fileprovider.debugtool",
                            file
                        )
                    } else {
                        Uri.fromFile(file)
                    }
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                val mt = getMimeType(file.absolutePath)
                sendIntent.type = mt
                // Assigning flags here replaces the read grant set above, so the next line adds it
                // back alongside FLAG_ACTIVITY_NEW_TASK.
                sendIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooserIntent = Intent.createChooser(sendIntent, "分享文件")
                // The chooser is started from a context that need not be an Activity, which
                // requires FLAG_ACTIVITY_NEW_TASK.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.accessors.requireContext().startActivity(chooserIntent)
            }
        }
    }

    fun getMimeType(mediaUri: String?): String {
        val metadataRetriever = MediaMetadataRetriever()
        var mediaMimeType = "*/*"
        if (mediaUri == null) {
            metadataRetriever.release()
            return mediaMimeType
        }

        return try {
            metadataRetriever.setDataSource(mediaUri)
            // 获取媒体的 MIME 类型
            mediaMimeType =
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    ?: "*/*"
            mediaMimeType
        } catch (e: IllegalStateException) {
            LogManager.logInfo("LogZipItem") { "getMimeType() >>> $e" }
            mediaMimeType
        } catch (e: IllegalArgumentException) {
            LogManager.logInfo("LogZipItem") { "getMimeType() >>> $e" }
            mediaMimeType
        } catch (e: RuntimeException) {
            LogManager.logInfo("LogZipItem") { "getMimeType() >>> $e" }
            mediaMimeType
        } finally {
            metadataRetriever.release()
        }
    }

    /**
     * Begin and end dates are both today's date in yyyy-MM-dd form, so the request covers only the
     * current day.
     */
    fun reportLogCollect() {
        val data = LogCollectMsg()
        data.mBeginDate = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
        data.mEndDate = data.mBeginDate
        LogBroadcaster.sendLogCollectMsg(data)
    }

    /**
     * 异步打日志包
     */
    fun zipLogsAsync() {
        // GlobalScope ties this work to no lifecycle. Any exception from zipping, URI creation or
        // starting the chooser skips the toast and is logged under the LogZipItem tag.
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            try {
                zipAndShareLogs()
                ToastUtil.showToast(
                    AppContextHolder.accessors.requireContext(),
                    "打包完成",
                    Toast.LENGTH_LONG
                )
            } catch (e: Exception) {
                LogManager.logInfo("LogZipItem") { e.message.toString() }
            }
        }
    }
}
