/*
 * Test screen that builds six downloads of one URL, shows each task's status and progress in a
 * fixed row of views, and toggles starting or cancelling all of them with one button.
 * downloadTasks, statusViews and progressBars are parallel lists: a task's position in
 * downloadTasks is the index of its TextView and ProgressBar. onCreate fills the view lists in
 * initView before createDownloadTasks and refreshProgressViews read them. Later updates come from
 * the transfer listener in startDownloads, which finds each task's row by scanning the list.
 * onDestroy cancels every task.
 */
package com.dalveren.foody.driver.test.download

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import viewids.ViewIds
import download.DownloadTask
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.transfer.EmptyTransferListener
import app.workmanager.FileUtil2
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.download.service.data.DownloadStatus
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import download2.DownloadRequest2

class DownloadTaskListActivity : AppCompatActivity() {
    /**
     * Tasks in creation order; a task that fails to build is skipped, so later tasks shift down
     * one row.
     */
    private val downloadTasks: MutableList<DownloadTask> = mutableListOf()
    private val statusViews: MutableList<TextView> = mutableListOf()
    private val progressBars: MutableList<ProgressBar> = mutableListOf()

    /**
     * Exactly six rows are bound, in order 0 to 5, matching the six tasks from
     * createDownloadTasks; a seventh task would index past the end of statusViews.
     */
    fun initView() {
        title = resources.getString(R.string.batch_download_title)
        statusViews.add(findViewById(R.id.statusTv0))
        statusViews.add(findViewById(R.id.statusTv1))
        statusViews.add(findViewById(R.id.statusTv2))
        statusViews.add(findViewById(R.id.statusTv3))
        statusViews.add(findViewById(R.id.statusTv4))
        statusViews.add(findViewById(R.id.statusTv5))

        progressBars.add(findViewById(R.id.progressBar0))
        progressBars.add(findViewById(R.id.progressBar1))
        progressBars.add(findViewById(R.id.progressBar2))
        progressBars.add(findViewById(R.id.progressBar3))
        progressBars.add(findViewById(R.id.progressBar4))
        progressBars.add(findViewById(R.id.progressBar5))

        findViewById<Button>(ViewIds.startOrCancelView).setOnClickListener {
            onStartOrCancelClick(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle manager brackets the whole method. If the layout cannot be inflated, the
        // activity logs, finishes and returns before createEnd is reached.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_download_batch)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        initView()

        createDownloadTasks()
        refreshProgressViews()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        cancelDownloads()
    }

    /**
     * Each request saves into the app storage directory under the given filename, with callbacks
     * throttled to at least 16 ms apart. Returns null when no IDownloadService is registered.
     */
    private fun createDownloadTask(url: String, filename: String): DownloadTask? {
        val storageDir = FileUtil2.getStorageDir(this)
        val request: DownloadRequest2 = DownloadRequest2(url, storageDir)
        request.withFilename(filename)
        request.withMinIntervalMillisCallbackProcess(16)
        request.withPassIfAlreadyCompleted(false)

        val downloadService = SpearServiceLoader.getService(
            IDownloadService::class.java
        )
        return downloadService?.build(request)
    }

    private fun cancelDownloads() {
        val downloadTaskService = SpearServiceLoader.getService(IDownloadService::class.java)
        // The list is passed as an array; an empty list passes an empty array.
        downloadTaskService?.cancel(downloadTasks.toTypedArray())
    }

    /**
     * Paints the current state of each task once. A completed task fills its bar. Otherwise the
     * bar shows downloaded/total bytes scaled to the bar's max, e.g. 25 MB of 100 MB with max 100
     * gives 0.25 * 100 = 25. A zero total makes the float division NaN or Infinity, which toInt
     * turns into 0 or Int.MAX_VALUE.
     */
    private fun refreshProgressViews() {
        for (pos in downloadTasks.indices) {
            val downloadTask = downloadTasks[pos]
            val downloadStatus = downloadTask.getStatus()
            statusViews[pos].setText(downloadStatus.toString())
            if (downloadStatus == DownloadStatus.COMPLETED) {
                progressBars[pos].setProgress(progressBars[pos].getMax())
            } else {
                val downloadFileInfo = downloadTask.getFileInfo()
                if (downloadFileInfo != null) {
                    val downloadedBytes = downloadFileInfo.downloadedBytes.toFloat()
                    val totalBytes = downloadFileInfo.totalBytes
                    val progress = downloadedBytes / totalBytes
                    progressBars[pos].setProgress((progressBars[pos].getMax() * progress).toInt())
                }
            }
        }
    }

    private fun createDownloadTasks() {
        // The range 0..5 is inclusive, giving six tasks named batch-test0 to batch-test5, all
        // downloading the same URL.
        for (i in 0..5) {
            val downloadTask = createDownloadTask(
                "https://cdn.llscdn.com/yy/files/xs8qmxn8-lls-LLS-5.8-800-20171207-111607.apk",
                "batch-test$i"
            )
            if (downloadTask != null) {
                downloadTasks.add(downloadTask)
            }
        }
    }

    private fun startDownloads() {
        val downloadTaskService = SpearServiceLoader.getService(IDownloadService::class.java)
        // One listener serves all tasks. Each callback compares the reported task with every list
        // entry to find its row; pos.index equals the row position because indices start at 0.
        downloadTaskService?.enqueue(downloadTasks.toTypedArray(), object : EmptyTransferListener() {
            override fun onStart(task: DownloadTask) {
                for (pos in downloadTasks.indices.withIndex()) {
                    val downloadTask = downloadTasks[pos.index]
                    if (downloadTask == task) {
                        statusViews[pos.index].setText(R.string.download_start)
                    }
                }
                // Set on every task start, so with six tasks this runs six times.
                findViewById<Button>(ViewIds.startOrCancelView).setText(R.string.download_cancel)
            }

            override fun onSpeedChanged(task: DownloadTask, persistedSize: Long, totalSize: Long, speed: String) {
                for (pos in downloadTasks.indices.withIndex()) {
                    val downloadTask = downloadTasks[pos.index]
                    if (downloadTask == task) {
                        val statusTv = statusViews[pos.index]
                        val downloadTv = FileUtil2.formatFileSize(persistedSize, true)
                        val totalTv = FileUtil2.formatFileSize(totalSize, true)
                        statusTv.setText("$downloadTv/$totalTv($speed)")
                        // Same scaling as refreshProgressViews, e.g. 512 of 2048 bytes with max
                        // 100 gives 0.25 * 100 = 25.
                        progressBars[pos.index].setProgress(((persistedSize.toFloat() / totalSize) * progressBars[pos.index].max).toInt())
                    }
                }
            }

            // Pausing shows the byte counts without speed and leaves the progress bar where it
            // was.
            override fun onPaused(task: DownloadTask, reason: Int, persistedSize: Long, totalSize: Long) {
                for (pos in downloadTasks.indices.withIndex()) {
                    val downloadTask = downloadTasks[pos.index]
                    if (downloadTask == task) {
                        val downloadTv = FileUtil2.formatFileSize(persistedSize, true)
                        val totalTv = FileUtil2.formatFileSize(totalSize, true)
                        statusViews[pos.index].setText("$downloadTv/$totalTv")
                    }
                }
            }

            override fun onFinished(task: DownloadTask, averageSpeed: String) {
                super.onFinished(task, averageSpeed)
                for (pos in downloadTasks.indices.withIndex()) {
                    val downloadTask = downloadTasks[pos.index]
                    if (downloadTask == task) {
                        statusViews[pos.index].setText("Completed $averageSpeed")
                    }
                }
                // The button reverts to start as soon as any single task finishes, even while
                // others still run.
                findViewById<Button>(ViewIds.startOrCancelView).setText(R.string.download_start)
            }

            override fun onFailed(task: DownloadTask, error: Int, errMsg: String, averageSpeed: String) {
                super.onFailed(task, error, errMsg, averageSpeed)
                for (pos in downloadTasks.indices.withIndex()) {
                    val downloadTask = downloadTasks[pos.index]
                    if (downloadTask == task) {
                        statusViews[pos.index].setText("Error code = $error,  msg = $errMsg")
                    }
                }
                findViewById<Button>(ViewIds.startOrCancelView).setText(R.string.download_start)
            }
        })
    }

    /**
     * The choice rests on the first task alone, so the list must not be empty or the lookup throws
     * IndexOutOfBoundsException. When that task is PENDING or RUNNING, all tasks are cancelled; in
     * any other state all are enqueued again.
     */
    private fun onStartOrCancelClick(view: View) {
        val downloadTask = downloadTasks[0]
        val downloadStatus = downloadTask.getStatus()
        val isStartAction =
            downloadStatus == DownloadStatus.PENDING || downloadStatus == DownloadStatus.RUNNING
        if (isStartAction) {
            cancelDownloads()
        } else {
            startDownloads()
        }
    }

    override fun onRestart() {
        // Each hook records a begin mark before the superclass call and an end mark after it, so
        // the measured span covers only the framework work.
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
}
