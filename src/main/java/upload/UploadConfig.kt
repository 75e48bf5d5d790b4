package upload

import com.dalveren.android.upload.service.UploadStrategy
import network.RetrofitClientProvider

class UploadConfig private constructor() {
    var retrofitProvider: RetrofitClientProvider? = null

    var address: String? = null

    var timeout: Int = 30000

    // The value is not kept.
    fun setTempFolder(tempFolder: String) {

    }
    var maxRetries: Int = 6

    var networkValidator: (() -> Boolean)? = null

    var serverAddress: String = ""

    var userInfoProvider: UserInfoProvider? = null

    var strategy: UploadStrategy = UploadStrategy.TCP_THEN_HTTP_RETRY

    var fileUrlPrefix: String = ""

    interface UserInfoProvider {
        fun getUserId(): String
    }

    class UploadConfigBuilder {
        private val config = UploadConfig()

        fun withAddress(address: String) = apply {
            config.address = address
        }

        fun withTimeout(timeout: Int) = apply {
            config.timeout = timeout
        }

        fun withMaxRetries(maxRetries: Int) = apply {
            config.maxRetries = maxRetries
        }

        fun withNetworkValidator(networkValidator: () -> Boolean) = apply {
            config.networkValidator = networkValidator
        }

        fun withServerAddress(serverAddress: String) = apply {
            config.serverAddress = serverAddress
        }

        fun withTempFolder(tempFolder: String) = apply {
            config.setTempFolder(tempFolder)
        }

        fun withUserInfoProvider(userInfoProvider: UserInfoProvider) = apply {
            config.userInfoProvider = userInfoProvider
        }

        fun withStrategy(strategy: UploadStrategy) = apply {
            config.strategy = strategy
        }

        fun withRetrofitProvider(retrofitProvider: RetrofitClientProvider) = apply {
            config.retrofitProvider = retrofitProvider
        }

        fun withFileUrlPrefix(fileUrlPrefix: String) = apply {
            config.fileUrlPrefix = fileUrlPrefix
        }

        fun build(): UploadConfig {
            return config
        }
    }
}
