/*
 * A WorkManager worker that rebuilds a DownloadRequest2 from its input Data, asks IDownloadService
 * for a task, and picks the work Result from that task's status. Work without the expected tag,
 * with empty input, or with input that cannot be parsed fails at once. For an idle task the worker
 * starts the download with its own listener and keeps the task in currentTask, so onStopped can
 * cancel it. The listener logs progress and cancels this worker's request through WorkerBuilder
 * when the download finishes, or when it fails with any code except 20001.
 */
package com.dalveren.android.download.impl.wm

import android.content.Context
import android.os.Process
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.transfer.EmptyTransferListener
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.download.service.data.DownloadStatus
import download.DownloadTask
import download2.DownloadRequest2

class DownloadWorker(
    appContext: Context,
    workParams: WorkerParameters
) : Worker(
    appContext,
    workParams
) {

    companion object {
        private const val TAG = "DownloadWorker"
    }

    /**
     * Returns "null" when the task or its file info is null; otherwise it builds a multi-line text
     * used only in log messages.
     */
    private fun describeTask(task: DownloadTask?): String {
        val info = task?.getFileInfo() ?: return "null"
        return "url:${info.message}\ntarget:${info.file}\nblock:${info.status}\ntotal.length:${info.downloadedBytes}\ntotal.offset:${info.totalBytes}\n"
    }

    /**
     * Set only in the IDLE branch; while it is null, cancelTask does nothing.
     */
    private var currentTask: DownloadTask? = null

    /**
     * The callbacks use this worker's applicationContext and id, so a cancel from onFinished or
     * onFailed targets this worker's own request.
     */
    private val downloadListener = object : EmptyTransferListener() {
        override fun onSpeedChanged(task: DownloadTask, totalCompletedLength: Long, totalLength: Long, speed: String) {
        }

        override fun onStart(task: DownloadTask) {
            LogManager.logDebug(TAG) { "SimpleDownloadListener.taskStart() >>> ${describeTask(task)}" }
        }

        override fun onFinished(task: DownloadTask, averageSpeed: String) {
            LogManager.logWarning(TAG) { "SimpleDownloadListener.taskEnd() >>> result[completed] raverageSpeed[$averageSpeed]" }

            WorkerBuilder.cancelWorkRequest(applicationContext, id)
        }

        override fun onProgress(task: DownloadTask, progress: Int, currentOffset: Long, totalLength: Long, speed: String) {
            LogManager.logDebug(TAG) { "SimpleDownloadListener.onProgress() >>> progress[$progress] currentOffset[$currentOffset] totalLength[$totalLength] ${describeTask(task)}" }
        }

        override fun onFailed(task: DownloadTask, errCode: Int, errMsg: String, averageSpeed: String) {
            LogManager.logWarning(TAG) { "SimpleDownloadListener.taskEnd() >>> errCode[$errCode] errMsg[$errMsg] averageSpeed[$averageSpeed]" }

            // A failure with code 20001 leaves the work request in place; every other code cancels
            // it.
            if (errCode != 20001) {
                WorkerBuilder.cancelWorkRequest(applicationContext, id)
            }
        }
    }

    override fun onStopped() {
        super.onStopped()

        LogManager.logWarning(TAG) { "onStopped() >>> uuid[$id] process[${Process.myPid()}] thread[${Thread.currentThread().id}]" }

        // Stops the download that this worker started, if one was started.
        cancelTask()
    }

    private fun cancelTask() {
        currentTask?.cancel()
    }

    override fun doWork(): Result {
        // Only requests tagged "WorkerBuilder.DownloadTag" are processed; any other work fails
        // before its input is read.
        if (tags.isNotEmpty() && tags.contains("WorkerBuilder.DownloadTag")) {
            LogManager.logWarning(TAG) { "doWork() >>> uuid[$id] process[${Process.myPid()}] thread[${Thread.currentThread().id}]" }

            return processData(inputData)
        } else {
            return Result.failure()
        }
    }

    private fun processData(data: Data): Result {
        // Input with no entries equals Data.EMPTY, which is also what DataHelper.buildData
        // produces when marshalling fails.
        if (data == Data.EMPTY) {
            LogManager.logWarning(TAG) { "processData() >>> empty Data" }
            return Result.failure()
        }

        // parseData yields null for a missing key or unreadable bytes, and that ends the work as a
        // failure.
        val context = DataHelper.parseData(data) ?: run {
            LogManager.logWarning(TAG) { "processData() >>> fail to parse DownloadTaskConfig" }
            return Result.failure()
        }

        return context.handleDownloadTask()
    }

    /**
     * Written as an extension, so `this` is the request passed to build, while id and
     * applicationContext still belong to the worker.
     */
    private fun DownloadRequest2.handleDownloadTask(): Result {
        val downloadService = SpearServiceLoader.getService(IDownloadService::class.java)

        if (downloadService == null) {
            LogManager.logInfo(TAG) { "handleDownloadTask() >>> fail to connect download service" }

            return Result.failure()
        } else {
            val task = downloadService.build(this)

            // IDLE starts the task with the listener and succeeds, PENDING or RUNNING retry,
            // COMPLETED or UNKNOWN cancel the request, and any other status fails.
            when (val status = task.getStatus()) {
                DownloadStatus.IDLE -> {
                    LogManager.logWarning(TAG) { "handleDownloadTask() >>> status[$status] enqueue task $id" }

                    // The task is recorded after it is started so that a later onStopped can
                    // cancel it.
                    task.startWithListener(downloadListener)
                    currentTask = task

                    return Result.success()
                }
                DownloadStatus.PENDING, DownloadStatus.RUNNING -> {
                    LogManager.logWarning(TAG) { "handleDownloadTask() >>> status[$status] check later" }

                    // With retry, WorkManager runs this work again after a backoff, and the status
                    // is checked anew on that run.
                    return Result.retry()
                }
                DownloadStatus.COMPLETED, DownloadStatus.UNKNOWN -> {
                    LogManager.logWarning(TAG) { "handleDownloadTask() >>> status[$status] terminate current work request" }

                    // Cancels this worker's own request through WorkerBuilder and still reports
                    // success.
                    WorkerBuilder.cancelWorkRequest(applicationContext, id)

                    return Result.success()
                }
                else -> {
                    LogManager.logFatal(TAG) { "handleDownloadTask() >>> unknown download status[$status]" }

                    return Result.failure()
                }
            }

        }
    }
}
