package com.dalveren.android.download.service.data

/**
 * Download state.
 */
enum class DownloadStatus {
    /**
     * The download is pending.
     */
    PENDING,

    /**
     * The download is running.
     */
    RUNNING,

    /**
     * The download has completed.
     */
    COMPLETED,

    IDLE,

    /**
     * The download state is unknown.
     */
    UNKNOWN
}
