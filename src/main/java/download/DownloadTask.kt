/*
 * Contract for a download job that can be started, optionally with a TransferListener2, cancelled,
 * and queried for file state and status.
 */
package download

import app.download.schedule.ScheduleConfig
import app.transfer.TransferListener2
import com.dalveren.android.download.service.data.DownloadStatus
import download3.DownloadState

interface DownloadTask {
    fun addListener(config: ScheduleConfig?)

    fun getFileInfo() : DownloadState?

    fun start()

    fun cancel()

    fun startWithListener(listener : TransferListener2?)

    fun getStatus() : DownloadStatus
}
