/*
 * Stores ActionContent entries as JSON files in a file-cache directory and reads them back by
 * action id and creation time. Each entry has its own file named "<action_id>-<createtime>", so
 * cache and restore must build the same name from the same pair. Both suspend functions switch to
 * the IO dispatcher. cache writes through prepareCacheFile and safelyWrite, while restore scans
 * the directory, parses the text and deletes any file that turns out blank or unparseable.
 */
package com.dalveren.foody.driver.ar.data

import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.obtain
import com.dalveren.apm.filecache.service.extension.safelyRead
import com.dalveren.apm.filecache.service.extension.safelyWrite
import com.dalveren.apm.filecache.service.extension.traverseCache
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.ar.Extension
import com.dalveren.protocol.action.ActionContent
import app.log3.LogManager
import fileutil.isFileAccessible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object ARContentCacheHelper {

    /**
     * Fetched once on first use. Its count-based clean strategy is triggered on fetch and is
     * bounded by FILE_COUNT (100) files.
     */
    private val cacheDir by lazy {
        FileCacheService.fetch(
            FILE_DIR,
            true,
            cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, FILE_COUNT)
        )
    }

    suspend fun cache(actionContents: Array<ActionContent>) = withContext(Dispatchers.IO) {
        actionContents.forEach { actionContent ->
            if (with(Extension) { actionContent.action_id.isValidId() }) {
                val fileName = "${actionContent.action_id}-${actionContent.createtime}"

                val cache = cacheDir.obtain(fileName)

                if (cache.prepareCacheFile()) {
                    cache.safelyWrite {
                        it.write(CoreServer.instance.jsonSerializer().toJson(actionContent))
                    }

                    // A zero-length file after writing means the write produced nothing, so the
                    // file is removed rather than left for restore to find.
                    if (cache.length() <= 0) {
                        LogManager.logFatal(TAG) {
                            "cache() >>> fail to write ActionContent through file cache service"
                        }
                        cache.delete()
                    }
                }
            }
        }
    }

    /**
     * Returns null for a blank id, a missing file, blank text or JSON that fails to parse.
     */
    suspend fun restore(actionId: String, createTime: Int): ActionContent? = withContext(Dispatchers.IO) {
        if (actionId.isBlank()) {
            return@withContext null
        }

        val fileName = "$actionId-$createTime"
        // Searches the whole cache tree instead of opening the name directly, matching only
        // accessible regular files with exactly this name.
        val cache = File(cacheDir.getPath())
            .traverseCache()
            .find { it.isFileAccessible() && it.isFile && it.name == fileName } ?: return@withContext null

        val text = cache.safelyRead {
            it.readText()
        }
        // Blank content is treated as corrupt: the file is deleted so later lookups miss it
        // instead of reading it again.
        if (text.isNullOrBlank()) {
            cache.delete()
            return@withContext null
        }
        try {
            CoreServer.instance.jsonSerializer()
                .fromJson(text, ActionContent::class.java)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "restore() >>> Exception while restoring ActionContent from json:$e"
            }
            cache.delete()
            null
        }
    }

    /**
     * Replaces an existing accessible file with a fresh empty one so the write starts from zero
     * bytes. Returns false if deletion or creation fails or throws, and returns true without
     * touching the file when it is not accessible.
     */
    private fun File.prepareCacheFile(): Boolean {
        return try {
            if (isFileAccessible()) {
                // delete old file
                if (!delete()) return false
                // create new file
                if (!createNewFile()) return false
            }
            // 文件属性一切满足条件 才能读写这个文件
            return true
        } catch (e: Throwable) {
            false
        }
    }

    private const val TAG = "ARContentCacheHelper"

    private const val FILE_DIR = "action_content"

    private const val FILE_COUNT = 100
}
