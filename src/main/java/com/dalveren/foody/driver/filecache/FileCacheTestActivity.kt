/*
 * Exercises five file cache directories from a test screen. Once the layout loads, each cache is
 * fetched on the IO dispatcher with its own clean strategy, then the buttons are bound on the main
 * dispatcher. Each button obtains a file from one cache, writes a timestamp line into it and
 * rebuilds the preview. The preview walks every cache directory one level deep, plus the files one
 * level into each subdirectory, sorts newest first and shows the text in a TextView. The cache
 * fields are lateinit, so nothing may touch them before the fetches finish.
 */
package com.dalveren.foody.driver.filecache

import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.HandlerDispatchers
import app.databinding.ViewIds
import vn.foody.delivery.R
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.common.DateFormatHolder
import com.dalveren.apm.filecache.service.extension.safelyObtain
import com.dalveren.apm.filecache.service.extension.safelyObtainLifecycle
import com.dalveren.apm.filecache.service.extension.safelyObtainNew
import com.dalveren.apm.filecache.service.extension.safelyObtainToday
import com.dalveren.apm.filecache.service.extension.safelyRead
import com.dalveren.apm.filecache.service.extension.safelyWrite
import com.dalveren.foody.driver.aop.AOPHelper
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileCacheTestActivity : AppCompatActivity() {

    private lateinit var cacheA: ICacheDir
    private lateinit var cacheB: ICacheDir
    private lateinit var cacheC: ICacheDir
    private lateinit var cacheD: ICacheDir
    private lateinit var cacheE: ICacheDir

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override brackets its super call between the matching begin and end calls
        // of ActivityLifecycleManager.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_file_cache_test)
        } catch (e: Resources.NotFoundException) {
            // On a missing layout the activity is finished and the method returns early, so no
            // cache is fetched and createEnd is never called.
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        initCacheDirs()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    // ── 初始化 ──────────────────────────────────────────────────────────────────

    /**
     * 在 IO 线程初始化各缓存目录，并刷新文件预览。
     */
    private fun initCacheDirs() {
        runInIO {
            // Fetches run one after another on the same IO coroutine: A uses a size strategy of
            // 200L, B a time strategy of 5000L, C and D count strategies of 4 that differ only in
            // trigger type (FETCH vs OBSERVE), and E has no strategy.
            cacheA = FileCacheService.fetch(
                key = "a",
                cleanStrategy = CleanStrategyBuilder.size(TriggerType.FETCH, 200L, removeEmptyDirs = true)
            )
            cacheB = FileCacheService.fetch(
                key = "b",
                cleanStrategy = CleanStrategyBuilder.time(TriggerType.FETCH, 5000L)
            )
            cacheC = FileCacheService.fetch(
                key = "c",
                cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 4, removeEmptyDirs = true)
            )
            cacheD = FileCacheService.fetch(
                key = "d",
                cleanStrategy = CleanStrategyBuilder.count(TriggerType.OBSERVE, 4, removeEmptyDirs = true)
            )
            cacheE = FileCacheService.fetch(key = "e")
            // Runs only after all five assignments, because the preview reads every lateinit cache
            // field.
            refreshFilePreview()
            // Buttons are bound only after the caches exist; a click before this point would read
            // an unassigned lateinit field and throw.
            withContext(HandlerDispatchers.mainDispatcher) {
                bindButtons()
            }
        }
    }

    // ── 按钮绑定 ─────────────────────────────────────────────────────────────────

    /**
     * 每个按钮在 IO 线程从对应缓存目录获取文件并写入时间戳。
     */
    private fun bindButtons() {
        findViewById<Button>(ViewIds.trigger_a).setOnClickListener {
            runInIO {
                // The safelyObtain calls return nullable files; a null result skips both the write
                // and the preview refresh.
                val file = cacheA.safelyObtainNew("A", "txt", true)
                file?.let { writeTestFile(it) }
            }
        }
        findViewById<Button>(ViewIds.trigger_b).setOnClickListener {
            runInIO {
                val file = cacheB.safelyObtainLifecycle("B", "txt", false)
                file?.let { writeTestFile(it) }
            }
        }
        findViewById<Button>(ViewIds.trigger_c).setOnClickListener {
            runInIO {
                // The name holds only the date, so every click on the same day asks for the same
                // name.
                val file = cacheC.safelyObtain("c-${dateOnlyFormat.current()}")
                file?.let { writeTestFile(it) }
            }
        }
        findViewById<Button>(ViewIds.trigger_d).setOnClickListener {
            runInIO {
                // The name is a millisecond timestamp followed by /temp, so each click asks for a
                // different path inside the cache.
                val file = cacheD.safelyObtain("${fileNameFormat.current()}/temp")
                file?.let { writeTestFile(it) }
            }
        }
        findViewById<Button>(ViewIds.trigger_e).setOnClickListener {
            runInIO {
                val file = cacheE.safelyObtainToday()
                file?.let { writeTestFile(it) }
            }
        }
        findViewById<Button>(ViewIds.trigger_file_tree).setOnClickListener {
            refreshFilePreview()
        }
    }

    // ── 文件写入 ─────────────────────────────────────────────────────────────────

    private fun writeTestFile(file: File) {
        // Writes one timestamp line, then refreshes; the refresh launches its own coroutine, so
        // this method returns without waiting for the preview.
        file.safelyWrite { writer ->
            writer.write(fileNameFormat.current())
            writer.newLine()
        }
        refreshFilePreview()
    }

    // ── UI 预览 ──────────────────────────────────────────────────────────────────

    /**
     * 在 IO 线程生成各缓存目录的文件树文本，再切到主线程显示。
     */
    private fun refreshFilePreview() {
        // Built on IO because it walks the file system; the TextView is set only on the main
        // dispatcher.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            val text = StringBuilder()
            text.appendDirTree(cacheA, "a")
            text.appendDirTree(cacheB, "b")
            text.appendDirTree(cacheC, "c")
            text.appendDirTree(cacheD, "d")
            text.appendDirTree(cacheE, "e")
            withContext(HandlerDispatchers.mainDispatcher) {
                findViewById<TextView>(ViewIds.file_text_preview).text = text.toString()
            }
        }
    }

    private fun StringBuilder.appendNewLine(): StringBuilder {
        // Lines end with CRLF.
        return append("\r\n")
    }

    private fun StringBuilder.appendDirHeader(f: File): StringBuilder {
        // 统计目录自身及其下一层的条目数
        val childCount = f.walk().maxDepth(1).count()
        // A directory holding two files prints (3), since the walk includes the directory itself.
        return append("")
            .append(f.name)
            .append(" ($childCount)")
            .appendNewLine()
    }

    /**
     * 输出文件名及其行数。
     */
    private fun StringBuilder.appendFileEntry(f: File): StringBuilder {
        return append("[")
            .append(f.name)
            .append("] (")
            .append(f.safelyRead { reader -> reader.lineSequence().count() })
            .append(")")
            .appendNewLine()
    }

    /**
     * 输出缓存目录下一层的文件和子目录（子目录只展示其中的文件），按修改时间从新到旧排序。
     */
    private fun StringBuilder.appendDirTree(f: ICacheDir, tag: String) {
        val file = f.toFile()
        append(tag).append(" -> ").append(file.absolutePath).appendNewLine()
        // A depth-1 walk yields the cache directory itself and its direct children; the root is
        // dropped by the absolute-path check below.
        file.walk().maxDepth(1).sortedWith(NewestFirstComparator()).forEach {
            if (it.isFile) {
                append("      |---- ").appendFileEntry(it)
            } else if (file.absolutePath == it.absolutePath) {
                // skip self
            } else {
                // This inner walk also yields the subdirectory itself, which the isFile filter
                // removes along with any deeper subdirectories.
                val files = it.walk().maxDepth(1)
                    .sortedWith(NewestFirstFilterComparator())
                    .filter { f -> f.isFile }
                append("      |---- ").appendDirHeader(it)
                files.forEach { f ->
                    append("            |---- ").appendFileEntry(f)
                }
            }
        }
    }

    class NewestFirstComparator : Comparator<File> {
        override fun compare(p0: File, p1: File): Int {
            // Swapped operands give descending order: for times 100 and 200 the result is
            // 200.compareTo(100) = 1, so the newer file sorts first.
            return p1.lastModified().compareTo(p0.lastModified())
        }
    }

    class NewestFirstFilterComparator : Comparator<File> {
        override fun compare(p0: File, p1: File): Int {
            // Same ordering as NewestFirstComparator; used for the contents of each subdirectory.
            return p1.lastModified().compareTo(p0.lastModified())
        }
    }

    // ── 工具方法 ─────────────────────────────────────────────────────────────────

    private fun runInIO(block: suspend () -> Unit) {
        // The job is launched in GlobalScope, so it is not tied to the activity and callers never
        // wait for it.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) { block() }
    }

    companion object {
        /**
         * The pattern carries milliseconds; it supplies both the line written into each file and
         * the directory part of cache D's names.
         */
        private val fileNameFormat =
            DateFormatHolder(
                "yyyy-MM-dd_HH-mm-ss-SSS"
            )
        /**
         * Day-only pattern, used for cache C's file names.
         */
        private val dateOnlyFormat = DateFormatHolder("yyyy-MM-dd")
    }
}
