/*
 * Builds the upload library's configuration from global hosts, remote app config and login data,
 * then passes it to the IUploadService found by SpearServiceLoader. It also creates receipt upload
 * tasks for that service. The chosen strategy is stored in uploadStrategy. It starts from the A/B
 * flag and is replaced by every call to initWithStrategy.
 */
package com.dalveren.foody.driver.order.uploadreceipt.helper

import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.upload.service.IUploadService
import com.dalveren.android.upload.service.UploadStrategy
import com.dalveren.foody.driver.abtest.firebase.UploadStrategyABTest
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import app.services.SpearServiceLoader
import upload.UploadConfig
import retrofit2.Retrofit

object UploadServiceHelper {

    /**
     * Chosen once, when the object is first touched. An HTTP-first flag gives HTTP_THEN_TCP_RETRY;
     * otherwise the value is TCP_THEN_HTTP_RETRY. After that, only initWithStrategy changes it.
     */
    var uploadStrategy: UploadStrategy =
        if (UploadStrategyABTest.isUploadHttpFirst) {
            UploadStrategy.HTTP_THEN_TCP_RETRY
        } else {
            UploadStrategy.TCP_THEN_HTTP_RETRY
        }
        private set

    /**
     * The default argument is the current strategy, so a call with no argument rebuilds the config
     * without changing it. The field is set first because the builder reads it below.
     */
    fun initWithStrategy(strategy: UploadStrategy = uploadStrategy) {
        uploadStrategy = strategy
        val userIdProvider = UserIdProvider()
        val retrofitClientProvider = RetrofitClientProvider()
        // Any exception while reading or converting the configured timeout gives -1, which the
        // check below then rejects.
        val timeout = runCatching {
            ConfigManagerHolder.appConfigManager.getAppGlobalConfig().uploadHttpTimeout.toInt()
        }.getOrElse { -1 }
        val uploadConfig = UploadConfig.UploadConfigBuilder().apply {
            withServerAddress(GlobalConfig.fPortHost)
            withFileUrlPrefix(GlobalConfig.cfFileUrl)
            withMaxRetries(6)
            withTempFolder("upload")
            withUserInfoProvider(userIdProvider)
            withRetrofitProvider(retrofitClientProvider)
            withAddress(GlobalConfig.fHostUrl)
            // A timeout is applied only above 1000. For example, 800 or -1 leaves withTimeout
            // uncalled.
            if (timeout > 1000) {
                withTimeout(timeout)
            }
            withStrategy(uploadStrategy)
            withNetworkValidator {
                // An unknown state (null) counts as available
                ApmHolder.netDiagnoseAvailable != false
            }
        }.build()

        // The safe call means init is silently skipped when no IUploadService is registered.
        SpearServiceLoader
            .getService(IUploadService::class.java)
            ?.init(uploadConfig, AppContextHolder.requireContext())
    }

    fun createReceiptTask(
        path: String,
        coroutineScope: CoroutineScope,
    ): UploadReceiptTask {
        return UploadReceiptTask(path, coroutineScope)
    }

    private class UserIdProvider : UploadConfig.UserInfoProvider {
        override fun getUserId(): String {
            // Read on every call, so the id follows whichever login data is current when the
            // library asks.
            val userId = LoginRepository.getLoginData().userId
            return userId.toString()
        }
    }

    private class RetrofitClientProvider : providers.RetrofitClientProvider {
        override fun getRetrofitClient(domain: String): Retrofit? {
            // The network service is looked up on each request; when none is registered, null is
            // returned instead of a client.
            val networkService =
                SpearServiceLoader.getService(INetworkService::class.java)
            return networkService?.getRetrofitClient(domain)
        }
    }

}
