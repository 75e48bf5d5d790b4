/*
 * Shows buffered log lines from LogBuffer in a RecyclerView, filtered by a radio group (all, HTTP,
 * push) and by a search keyword whose matches are highlighted. A tab change, keyword change or
 * clear request calls refreshLogs. refreshLogs copies the selected buffer under LogBuffer.lock's
 * read lock on a background executor, passes the copy through applyHighlight, and submits the
 * result to LogAdapter on the UI thread. Clearing takes the write lock on the same lock. The
 * activity adds itself to LogBuffer.listeners in onCreate and removes itself in onDestroy.
 */
package com.pellavio.delivery.presentation.ui.user.configdebug

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.client.delivery.util.async.executor.AppDispatchers
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.presentation.view.HubScheduleOverviewView
import app.delivery.core.presentation.feature.log.model.LogLine
import app.delivery.core.ui.text.copySpan
import app.delivery.core.util.BlockRunnable
import app.delivery.core.util.LogBuffer
import app.widget.recycler.SimpleViewHolder
import com.pellavio.delivery.FdApplication
import core.delivery.app.di.app.component.DaggerAppComponent
import com.pellavio.delivery.presentation.view.FdSearchBoxView
import java.util.ArrayList
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.concurrent.read
import kotlin.concurrent.write
import vn.foody.delivery.R

class FdLogcatActivity : BaseActivity<BasePresenter<HubScheduleOverviewView>>(), FdSearchBoxView.KeywordChangeListener {
    override fun createPresenter(): BasePresenter<HubScheduleOverviewView> = BasePresenter(this)
    override fun injectDependencies() {
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }
    /**
     * Holds the last compiled regex, reused while the keyword text is unchanged so that repeated
     * refreshes with the same search skip recompiling. Only applyHighlight reads or writes it.
     */
    private var pattern: Pattern? = null
    @Volatile var keyword: String = ""
    /**
     * These two spans act as templates: applyHighlight attaches copies made with copySpan, never
     * these instances.
     */
    private val highlightSpan = ForegroundColorSpan(Color.RED)
    private val boldSpan = StyleSpan(Typeface.BOLD)
    lateinit var adapter: LogAdapter
    lateinit var searchBox: FdSearchBoxView

    /**
     * Any keyword change triggers a full refresh, including clearing the keyword to blank. A blank
     * keyword shows the unfiltered buffer.
     */
    override fun onKeywordChanged(keyword: String) {
        this.keyword = keyword
        refreshLogs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_logcat)
        val rvLog = findViewById<RecyclerView>(R.id.rvLog)
        val layoutManager = rvLog.layoutManager as LinearLayoutManager
        adapter = LogAdapter()
        findViewById<RecyclerView>(R.id.rvLog).adapter = adapter
        refreshLogs()
        findViewById<RadioGroup>(R.id.rgLogType).setOnCheckedChangeListener { _, _ -> refreshLogs() }
        findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            val type = findViewById<RadioGroup>(R.id.rgLogType).checkedRadioButtonId
            // The All tab clears all three buffers. The HTTP and Push tabs clear only their own
            // list, so those entries still appear under All afterwards. With no button checked,
            // nothing is cleared but the list is still refreshed.
            when (type) {
                R.id.rbAll -> LogBuffer.lock.write {
                    LogBuffer.allLogs.clear()
                    LogBuffer.httpLogs.clear()
                    LogBuffer.pushLogs.clear()
                }
                R.id.rbHttp -> LogBuffer.lock.write { LogBuffer.httpLogs.clear() }
                R.id.rbPush -> LogBuffer.lock.write { LogBuffer.pushLogs.clear() }
            }
            refreshLogs()
        }
        searchBox = findViewById(R.id.searchBox)
        searchBox.setOnKeywordChangeListener(this)
        // Registration happens after the adapter and search box exist, and onDestroy removes it
        // again.
        LogBuffer.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogBuffer.listeners.remove(this)
    }

    /**
     * Passed as the commit callback of submitList, so the scroll toward the last row happens only
     * after the new list has been diffed and applied.
     */
    private val scrollToBottom = Runnable {
        runOnUiThread { findViewById<RecyclerView>(R.id.rvLog).smoothScrollToPosition(findViewById<RecyclerView>(R.id.rvLog).adapter?.itemCount ?: 0) }
    }

    /**
     * When no tab is checked, the when matches nothing and the displayed list stays as it was.
     */
    private fun refreshLogs() {
        AppDispatchers.background.execute(
            BlockRunnable {
                val type = findViewById<RadioGroup>(R.id.rgLogType).checkedRadioButtonId
                when (type) {
                    R.id.rbAll -> {
                        val list = ArrayList<LogBuffer.LogEntry>()
                        list.clear()
                        // Copying under the read lock gives a private snapshot. applyHighlight can
                        // then remove and replace items without touching the shared buffers and
                        // without holding the lock during the regex work.
                        LogBuffer.lock.read { list.addAll(LogBuffer.allLogs) }
                        applyHighlight(list).let { runOnUiThread { adapter.submitList(it, scrollToBottom) } }
                    }
                    R.id.rbHttp -> {
                        val list = ArrayList<LogBuffer.LogEntry>()
                        list.clear()
                        LogBuffer.lock.read { list.addAll(LogBuffer.httpLogs) }
                        applyHighlight(list).let { runOnUiThread { adapter.submitList(it, scrollToBottom) } }
                    }
                    R.id.rbPush -> {
                        val list = ArrayList<LogBuffer.LogEntry>()
                        list.clear()
                        LogBuffer.lock.read { list.addAll(LogBuffer.pushLogs) }
                        applyHighlight(list).let { runOnUiThread { adapter.submitList(it, scrollToBottom) } }
                    }
                }
            }
        )
    }

    private fun applyHighlight(logs: MutableList<LogBuffer.LogEntry>): MutableList<LogBuffer.LogEntry> {
        // The keyword is read once so that a change during the loop cannot mix two searches; the
        // newer keyword triggers its own refresh.
        val kw = keyword
        if (kw.isBlank()) return logs

        // The keyword is treated as a case-insensitive regex, so "err" matches "ERROR" at 0 to 3.
        // An invalid regex returns every entry unhighlighted.
        val pat = try { pattern?.takeIf { it.pattern() == kw } ?: Pattern.compile(kw, Pattern.CASE_INSENSITIVE).also { pattern = it } } catch (e: PatternSyntaxException) { return logs }
        // A ListIterator allows entries to be removed or replaced in place while walking the copy.
        val it = logs.listIterator()
        while (it.hasNext()) {
            val entry = it.next()
            val m = pat.matcher(entry)
            var sp: SpannableString? = null
            // Each match adds a red span and a bold span over its range. For "timeout retry
            // timeout" with keyword "timeout", the spans cover 0 to 7 and 14 to 21. The
            // SpannableString is only created on the first match.
            while (m.find()) {
                if (sp == null) sp = SpannableString(entry)
                val start = m.start(); val end = m.end()
                sp.setSpan(highlightSpan.copySpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(boldSpan.copySpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Entries with no match are dropped, so the search also acts as a filter. A matched
            // entry becomes a LogLine that keeps the original id and level but carries the styled
            // text.
            if (sp == null) it.remove() else it.set(LogLine(entry.id, entry.level, sp))
        }
        return logs
    }

    class LogAdapter : ListAdapter<LogBuffer.LogEntry, SimpleViewHolder>(DIFF_CALLBACK) {

        companion object {
            private val DIFF_CALLBACK = LogDiffCallback()
        }

        class LogDiffCallback : DiffUtil.ItemCallback<LogBuffer.LogEntry>() {
            override fun areItemsTheSame(oldItem: LogBuffer.LogEntry, newItem: LogBuffer.LogEntry): Boolean {
                // Identity is the id, so a highlighted LogLine that replaces an entry is treated
                // as the same row.
                return oldItem.id == newItem.id
            }

            /**
             * Content equality relies on LogEntry's equals, which decides whether a row with the
             * same id gets rebound.
             */
            override fun areContentsTheSame(oldItem: LogBuffer.LogEntry, newItem: LogBuffer.LogEntry): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Each row is a bare TextView built in code with 10sp black text; no layout is inflated.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val tv = TextView(parent.context)
            tv.setTextSize(10f)
            tv.setTextColor(Color.BLACK)
            return SimpleViewHolder(tv)
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            val entry = getItem(position)
            // SpannableString을 그대로 setText로 전달
            tv.setText(entry)
            // Levels 5 and 6 get their own colours, and every other level resets to black. The
            // reset is needed because a recycled view keeps the colour set by an earlier bind.
            when (entry.level) {
                5 -> tv.setTextColor(Color.parseColor("#FFCB6B"))
                6 -> tv.setTextColor(Color.parseColor("#FF5370"))
                else -> tv.setTextColor(Color.BLACK)
            }
        }
    }
}
