/*
 * Event built from a download task, progress value, message and average-speed text.
 */
package download3

import download.DownloadTask

class DownloadProgressEvent(
    task: DownloadTask,
    progress: Int,
    msg: String,
    averageSpeed: String
)
