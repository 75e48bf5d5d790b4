package app.config

import app.model.AppInfo
import network.RetrofitClientProvider

class AppConfig {
    var enabled: Boolean = false
        private set
    var appInfo: AppInfo? = null
        private set
    var retrofitProvider: RetrofitClientProvider? = null
        private set

    var cachePath: String = ""
        private set

    var filePath: String = ""
        private set

    var uploadUrl: String = "https://upload.test.example/"

    val aesKey: String = "0123456789012345"
    val aesIv: String = "0123456789012345"


    var threadCount: Int = 3
        private set

    val retryCount: Int = 7

    class AppConfigBuilder {
        private val config = AppConfig()

        fun withAppInfo(appInfoProvider: AppInfo) = apply {
            config.appInfo = appInfoProvider
        }

        fun withRetrofitProvider(retrofitProvider: RetrofitClientProvider) = apply {
            config.retrofitProvider = retrofitProvider
        }

        fun withEnabled(enabled: Boolean) = apply {
            config.enabled = enabled
        }

        fun withCachePath(cachePath: String) = apply {
            config.cachePath = cachePath
        }

        fun withFilePath(filePath: String) = apply {
            config.filePath = filePath
        }

        fun withThreadCount(threadCount: Int) = apply {
            config.threadCount = threadCount
        }

        fun withUploadUrl(uploadUrl: String) = apply {
            config.uploadUrl = uploadUrl
        }

        fun build(): AppConfig {
            return config
        }
    }
}
