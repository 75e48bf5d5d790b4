/*
 * Collects the files written today under three storage roots, plus one log file, and zips them
 * into one archive in the app's external files directory. exportToday runs on the IO dispatcher
 * and passes each root through collectTodayFiles and the log folder through todayLog. It hands the
 * combined list to ZipUtil, then switches to the main dispatcher to show the outcome in a toast.
 */
package com.dalveren.apm.core.workflow

import android.widget.Toast
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.filecache.service.extension.DateFormater.DAY
import com.dalveren.apm.filecache.service.extension.ensureEmpty
import com.dalveren.apm.filecache.service.path.PathProviders
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ExportHelper {

    const val TAG = "ExportHelper"

    /**
     * Matches by file name, not by timestamp. It checks entries two levels below apmDir and, for
     * subdirectories that don't match, one level further down. A directory whose name matches is
     * added whole and is not searched. Returns an empty list when apmDir is missing or empty.
     */
    private fun collectTodayFiles(apmDir: String, timeStr: String): List<File> {
        val result = mutableListOf<File>()
        val file = File(apmDir)
        if (file.exists()) {
            file.listFiles()?.let { directories ->
                if (directories.isNotEmpty()) {
                    directories.forEach { dir ->
                        dir.listFiles()?.forEach { subFile ->
                            if (subFile.name.contains(timeStr)) {
                                result.add(subFile)
                            } else if (subFile.isDirectory) {
                                // look one level deeper for matching files
                                subFile.listFiles()?.forEach {
                                    if (it.name.contains(timeStr)) {
                                        result.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    private fun todayLog(dayStr: String): File? {
        val logfileRoot = "${ApmContext.appContext.getExternalFilesDir(null)}/FLogger/FLogger_main/"
        val logFileDir = File(logfileRoot)
        if (logFileDir.exists() && logFileDir.isDirectory) {
            // walk descends recursively, so this returns the first regular file at any depth whose
            // last-modified day formats to dayStr; other files from that day are left out.
            val file = logFileDir.walk().filter {
                it.isFile
            }.firstOrNull {
                // only today
                DAY.format(it.lastModified()) == dayStr
            }
            return file
        }
        return null
    }

    fun exportToday() = GlobalScope.launch(ApmDispatcher.IO) {
        val day = DAY.current()
        val dataDir = ApmCache.ROOT_CACHE_PATH
        val cacheDir = ApmCache.ROOT_DATA_PATH
        val filesDir = "${PathProviders.DEFAULT.provide(key = "", persist = true)}ApmNet/"

        // The name holds only the day, so a second export on the same day targets the same path.
        val exportZip = File("${ApmContext.appContext.getExternalFilesDir(null)}/Apm-$day.zip")
        exportZip.ensureEmpty()

        val files = mutableListOf<File>()
        files.addAll(collectTodayFiles(dataDir, day))
        files.addAll(collectTodayFiles(cacheDir, day))
        files.addAll(collectTodayFiles(filesDir, day))
        todayLog(day)?.let {
            files.add(it)
        }

        val result = ZipUtil.zipFileList(files, exportZip.absolutePath)
        // The toast is shown from the main dispatcher, while the zipping stays on IO.
        GlobalScope.launch(ApmDispatcher.MAIN) {
            val info = if (result) {
                "export to ${exportZip.absolutePath}"
            } else {
                "zip failed"
            }
            Toast.makeText(ApmContext.appContext, info, Toast.LENGTH_SHORT).show()
        }
    }
}
