/*
 * Implements IDownloadService with members that do nothing. build returns a NoopTask whose status
 * is always UNKNOWN and whose file info is null. enqueue, cancel, cancelAll and init ignore their
 * arguments, so any listener passed in is never called.
 */
package com.dalveren.android.download.service

import com.dalveren.android.download.service.data.DownloadStatus
import com.dalveren.android.spear.SpearNoop
import download.DownloadTask
import download2.ClientConfig
import download2.DownloadRequest2
import download3.DownloadState
import app.download.schedule.ScheduleConfig
import app.transfer.TransferListener2

@SpearNoop
internal class DownloadNoopService : IDownloadService {
    override fun build(config: DownloadRequest2): DownloadTask = NoopTask()
    override fun enqueue(tasks: Array<out DownloadTask>, listener: TransferListener2?) {}
    override fun cancel(tasks: Array<out DownloadTask>) {}
    override fun cancelAll() {}
    override fun init(config: ClientConfig) {}

    /**
     * Each build call creates a new NoopTask. As an inner class, it holds a reference to the
     * service that built it.
     */
    inner class NoopTask : DownloadTask {
        override fun getStatus(): DownloadStatus = DownloadStatus.UNKNOWN
        override fun addListener(listener: ScheduleConfig?) {}
        override fun getFileInfo(): DownloadState? = null
        override fun start() {}
        override fun cancel() {}
        override fun startWithListener(listener: TransferListener2?) {}
    }
}
