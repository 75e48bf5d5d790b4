/*
 * Initializes the download service, if one is registered, with a client built from the default
 * network config and a retry count of 3.
 */
package app.startup.tasks

import com.dalveren.android.download.service.IDownloadService
import com.dalveren.foody.driver.global.init.tasks.network.config.NetworkConfigInstances
import app.services.SpearServiceLoader
import download2.ClientConfig
import network2.HttpTask

class DownloadInitTask : HttpTask("DownloadInitTask") {

    companion object {
        @JvmField
        val instance = DownloadInitTask()
    }

    override fun run() {
        val clientConfig = ClientConfig()
        clientConfig.client = instance.createClient(NetworkConfigInstances.getDefaultConfig())
        clientConfig.retryCount = 3

        // When no IDownloadService is found, the ?. call skips init without any error.
        SpearServiceLoader.getService(IDownloadService::class.java)?.init(clientConfig)
    }
}
