/*
 * Leaves onStart and onSpeedChanged abstract, so those two are all a subclass must write. The
 * other eight TransferListener2 callbacks get empty bodies, and subclasses override only the ones
 * they need.
 */
package app.transfer

import download.DownloadTask

/**
 * Transfer 层监听器空实现。
 *
 * 为 [TransferListener2] 中除 onStart 和 onSpeedChanged 以外的方法提供空实现。
 */
abstract class EmptyTransferListener : TransferListener2 {
    /**
     * Empty by default, so progress updates are ignored unless a subclass overrides this.
     */
    override fun onProgress(
        task: DownloadTask,
        progress: Int,
        loadedBytes: Long,
        totalBytes: Long,
        speed: String
    ) {
    }

    override fun onPaused(task: DownloadTask, pauseReason: Int, downloadedBytes: Long, totalBytes: Long) {
    }

    /**
     * Failures are dropped silently here, so a subclass that needs error handling must override
     * onFailed.
     */
    override fun onFailed(task: DownloadTask, errorCode: Int, errorMsg: String, avgSpeed: String) {
    }

    override fun onWaiting(task: DownloadTask, waitCount: Int, availableSlots: Long) {
    }

    override fun onSuccess(task: DownloadTask, statusCode: Int, avgSpeed: String) {
    }

    override fun onFinished(task: DownloadTask, avgSpeed: String) {
    }

    override fun onRetry(task: DownloadTask, retryCount: Int, maxRetryCount: Int) {
    }

    override fun onCancelled(task: DownloadTask, cancelReason: Int) {
    }
}
