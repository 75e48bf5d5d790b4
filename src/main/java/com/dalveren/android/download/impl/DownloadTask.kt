package com.dalveren.android.download.impl

import android.os.SystemClock
import app.debug.AppContextHolder
import app.download.schedule.ScheduleConfig
import app.transfer.TransferListener2
import com.dalveren.android.download.impl.wm.WorkerBuilder
import com.dalveren.android.download.service.data.DownloadStatus
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import download3.DownloadState
import download2.DownloadRequest2

/**
 * One OkDownload task built from a request; its callbacks reach [callbackListener].
 */
class DownloadTask(private val request: DownloadRequest2) : download.DownloadTask {

    var callbackListener: TransferListener2? = null

    private val state = DownloadState()

    private val listener = Listener(this)

    val okDownloadTask: com.liulishuo.okdownload.DownloadTask =
        com.liulishuo.okdownload.DownloadTask.Builder(request.url, request.uri).apply {
            request.filename?.let { setFilename(it) }
            request.headers?.let { setHeaderMapFields(it) }
        }
            .setPriority(request.priority)
            .setAutoCallbackToUIThread(request.autoCallbackToUIThread)
            .setWifiRequired(request.wifiRequired)
            .setConnectionCount(request.connectionCount)
            .setMinIntervalMillisCallbackProcess(request.minIntervalMillisCallbackProcess)
            .setPassIfAlreadyCompleted(request.passIfAlreadyCompleted)
            .build()
            .also { it.replaceListener(listener) }

    /** Schedules this download with WorkManager under the given constraints. */
    override fun addListener(config: ScheduleConfig?) {
        config ?: return
        WorkerBuilder.enqueueWorkManagerTask(AppContextHolder.accessors.requireContext(), request, config)
    }

    override fun getFileInfo(): DownloadState? = state.also {
        it.message = okDownloadTask.url
        it.file = okDownloadTask.file
    }

    override fun start() {
        okDownloadTask.enqueue(listener)
    }

    override fun cancel() {
        okDownloadTask.cancel()
    }

    /** Attaches the listener and starts the download. */
    override fun startWithListener(listener: TransferListener2?) {
        callbackListener = listener
        start()
    }

    override fun getStatus(): DownloadStatus = when (StatusUtil.getStatus(okDownloadTask)) {
        StatusUtil.Status.PENDING -> DownloadStatus.PENDING
        StatusUtil.Status.RUNNING -> DownloadStatus.RUNNING
        StatusUtil.Status.COMPLETED -> DownloadStatus.COMPLETED
        // OkDownload has no record of a task that never started and calls it UNKNOWN: like an
        // interrupted one, it can be started.
        else -> DownloadStatus.IDLE
    }

    /** Turns OkDownload's callbacks into the transfer listener's, with the average speed in bytes/s. */
    internal class Listener(private val task: DownloadTask) : DownloadListener1() {
        private var startedAt = 0L

        private fun speed(bytes: Long): String {
            val ms = SystemClock.elapsedRealtime() - startedAt
            return if (ms > 0) "${bytes * 1000 / ms}B/s" else "0B/s"
        }

        override fun taskStart(t: com.liulishuo.okdownload.DownloadTask, model: Listener1Assist.Listener1Model) {
            startedAt = SystemClock.elapsedRealtime()
            task.callbackListener?.onStart(task)
        }

        override fun retry(t: com.liulishuo.okdownload.DownloadTask, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) {
            task.callbackListener?.onRetry(task, 1, 1)
        }

        override fun connected(t: com.liulishuo.okdownload.DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            task.state.downloadedBytes = currentOffset
            task.state.totalBytes = totalLength
        }

        override fun progress(t: com.liulishuo.okdownload.DownloadTask, currentOffset: Long, totalLength: Long) {
            task.state.downloadedBytes = currentOffset
            task.state.totalBytes = totalLength
            val percent = if (totalLength > 0) (currentOffset * 100 / totalLength).toInt() else 0
            task.callbackListener?.onProgress(task, percent, currentOffset, totalLength, speed(currentOffset))
        }

        override fun taskEnd(
            t: com.liulishuo.okdownload.DownloadTask,
            cause: EndCause,
            realCause: Exception?,
            model: Listener1Assist.Listener1Model
        ) {
            val listener = task.callbackListener ?: return
            val avgSpeed = speed(task.state.downloadedBytes.coerceAtLeast(0))
            task.state.status = cause.ordinal
            when (cause) {
                EndCause.COMPLETED -> {
                    listener.onSuccess(task, cause.ordinal, avgSpeed)
                    listener.onFinished(task, avgSpeed)
                }
                EndCause.CANCELED -> listener.onCancelled(task, cause.ordinal)
                else -> listener.onFailed(task, cause.ordinal, realCause?.message ?: cause.name, avgSpeed)
            }
        }
    }
}
