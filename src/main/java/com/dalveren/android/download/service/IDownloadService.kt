/*
 * Declares the download service contract. init takes a client configuration, build turns a
 * DownloadRequest2 into a DownloadTask, and enqueue and cancel act on arrays of such tasks.
 */
package com.dalveren.android.download.service

import com.dalveren.android.spear.SpearService
import download.DownloadTask
import download2.ClientConfig
import download2.DownloadRequest2
import app.transfer.TransferListener2

@SpearService
interface IDownloadService {
    fun init(configBeOverride: ClientConfig)

    fun build(config: DownloadRequest2): DownloadTask

    fun enqueue(tasks: Array<out DownloadTask>, listener: TransferListener2?)

    fun cancel(tasks: Array<out DownloadTask>)

    fun cancelAll()
}
