/*
 * Uploads a local file through UploadS3Service and logs its progress and outcome. It gets a
 * Retrofit client for GlobalConfig.apiUrl from the service loader and builds the upload service
 * with the configured upload timeout. It then suspends on uploadFile with a listener that logs
 * each integer percentage, and logs the returned Result2 under a success, failure or other branch.
 */
package com.dalveren.foody.driver.test

import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.uploads3.UploadS3Service
import com.dalveren.foody.driver.global.GlobalConfig
import app.config4.ConfigManagerHolder
import app.log3.LogManager
import app.upload2.ProgressListener
import app.upload2.Result2
import app.services.SpearServiceLoader
import java.io.File

suspend fun uploadS3(path: String) {
    // The !! throws NullPointerException when the network service or its client is missing, so the
    // caller gets an exception rather than a skipped upload.
    val retrofitClient = SpearServiceLoader.getService<INetworkService>(INetworkService::class.java)
        ?.getRetrofitClient(GlobalConfig.apiUrl)!!

    val uploadService = UploadS3Service(
        retrofitClient,
        ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().uploadHttpTimeout
    )

    // The path is not checked before the upload starts.
    val file = File(path)

    val progressListener = object : ProgressListener {
        override fun onProgress(bytesWritten: Long, contentLength: Long) {
            // Integer percent: 512 of 2048 bytes gives 25. A contentLength of 0 or less
            // (empty or unknown length) is not logged.
            if (contentLength <= 0) return
            val percentage = (bytesWritten * 100 / contentLength)
            LogManager.logWarning("DriverTestActivity") {
                "[uploadS3] >>> percentage = $percentage"
            }
        }
    }
    when (val result =
        uploadService.uploadFile("driver-info", file, listener = progressListener)) {
        is Result2.Success -> {
            LogManager.logWarning("DriverTestActivity") {
                "[uploadS3] >>> succeed"
            }
        }

        is Result2.Failure -> {
            LogManager.logWarning("DriverTestActivity") {
                "[uploadS3] >>> error = $result"
            }
        }

        else -> {
            LogManager.logWarning("DriverTestActivity") {
                "[uploadS3] >>> fail = $result"
            }
        }
    }
}
