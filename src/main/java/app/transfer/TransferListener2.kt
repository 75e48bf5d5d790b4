package app.transfer

import download.DownloadTask

/**
 * Transfer 层监听器扩展。
 *
 * 提供下载任务各生命周期的回调通知。
 */
interface TransferListener2 {
    /**
     * 下载进度更新回调。
     */
    fun onProgress(task: DownloadTask, progress: Int, loadedBytes: Long, totalBytes: Long, speed: String)

    /**
     * 下载暂停回调。
     */
    fun onPaused(task: DownloadTask, pauseReason: Int, downloadedBytes: Long, totalBytes: Long)

    /**
     * 下载失败回调。
     */
    fun onFailed(task: DownloadTask, errorCode: Int, errorMsg: String, avgSpeed: String)

    /**
     * 下载等待回调。
     */
    fun onWaiting(task: DownloadTask, waitCount: Int, availableSlots: Long)

    /**
     * 下载成功回调。
     */
    fun onSuccess(task: DownloadTask, statusCode: Int, avgSpeed: String)

    /**
     * 下载开始回调。
     */
    fun onStart(task: DownloadTask)

    /**
     * 下载速度变化回调。
     */
    fun onSpeedChanged(task: DownloadTask, downloadedBytes: Long, totalBytes: Long, avgSpeed: String)

    /**
     * 下载完成回调。
     */
    fun onFinished(task: DownloadTask, avgSpeed: String)

    /**
     * 下载重试回调。
     */
    fun onRetry(task: DownloadTask, retryCount: Int, maxRetryCount: Int)

    /**
     * 下载取消回调。
     */
    fun onCancelled(task: DownloadTask, cancelReason: Int)
}
