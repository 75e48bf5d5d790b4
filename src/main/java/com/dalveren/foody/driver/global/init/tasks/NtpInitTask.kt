/*
 * Syncs a server-provided UTC timestamp into NtpHelper on a background coroutine. Each attempt
 * asks NtpHelper whether a sync may start, then sends an uncached GET to the timestamp endpoint.
 * It parses the BaseResponse envelope into a Result2 and reports success or failure back to
 * NtpHelper. The loop in run() stops when NtpHelper says it has been synced or when its attempt
 * budget runs out.
 */
package com.dalveren.foody.driver.global.init.tasks

import androidx.annotation.Keep
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.ntp.NtpHelper
import kotlinx.coroutines.delay
import app.log3.LogManager
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response
import app.result2.Result2
import app.services.SpearServiceLoader
import app.init3.RunnableInitTask
import app.util.LazyFactory
import java.util.concurrent.atomic.AtomicInteger

object NtpInitTask : RunnableInitTask() {

    /**
     * The service is resolved on first use. A null service produces a null response, which takes
     * the failure path.
     */
    private val networkService: INetworkService? by LazyFactory.create {
        SpearServiceLoader.getService(INetworkService::class.java)
    }

    private val timestampUrl: String = GlobalConfig.apiUrl + "api/driver/timestamp"

    /**
     * This counter is shared across all calls to run(), so a second launch does not reset the
     * ten-attempt budget.
     */
    private val retryCount: AtomicInteger = AtomicInteger(0)

    private fun doNtpSync(): Boolean {
        val canRequest = NtpHelper.tryStartSync()
        // When NtpHelper refuses to start a sync, true is returned, so the retry loop ends without
        // sending a request.
        if (!canRequest) {
            LogManager.logWarning("NtpInitTask") { "No need re-sync." }
            return true
        }

        val request = Request.Builder().url(timestampUrl)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        val response: Response? = networkService?.execute(request)

        val syncResponse: Result2<ServerTimeStamp> = when {
            response == null -> {
                Result2.Failed(HttpException(message = "Request failed"))
            }

            // Error responses are closed without reading the body; the code and message are taken
            // from the response itself.
            response.isSuccessful.not() -> {
                response.close()
                Result2.Failed(HttpException(response.code(), response.message()))
            }

            else -> {
                try {
                    val body = response.body()?.string()
                    if (body.isNullOrEmpty()) {
                        Result2.Failed(HttpException(message = "Response body is empty"))
                    } else {
                        val respObj = Gsons.defaultGson.fromJson<BaseResponse<ServerTimeStamp>>(
                            body, object : com.google.gson.reflect.TypeToken<BaseResponse<ServerTimeStamp>>() {}.type
                        )
                        // A null envelope counts as an empty body. Only envelope code 0 is
                        // success; any other code becomes a BizException that carries the server's
                        // code and message.
                        if (respObj == null) {
                            Result2.Failed(HttpException(message = "Response body is empty"))
                        } else if (respObj.code != 0) {
                            Result2.Failed(BizException(respObj.code, respObj.msg))
                        } else {
                            // The expected data type is the Empty placeholder
                            if (ServerTimeStamp::class.java.name == emptyClazzName) {
                                Result2.Ok(Empty() as ServerTimeStamp)
                            } else {
                                val data = respObj.data
                                if (data == null) {
                                    Result2.Failed(HttpException(message = "Response data filed required nonNull but null"))
                                } else {
                                    Result2.Ok(data)
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    // Any throw while reading or parsing the body, including malformed JSON,
                    // becomes a failed result instead of escaping the retry loop.
                    Result2.Failed(HttpException(cause = throwable))
                }
            }
        }

        if (syncResponse is Result2.Ok) {
            LogManager.logWarning("NtpInitTask") { "Sync utc success, ${System.currentTimeMillis()}" }
            // When the timestamp string converts to null, -1 is passed instead.
            NtpHelper.onUtcSyncResult(syncResponse.data.timestamp.safelyToLong() ?: -1L)
        }
        if (syncResponse is Result2.Failed) {
            LogManager.logWarning("NtpInitTask") { "Sync utc failed" }
            NtpHelper.resetLocalRecord()
        }

        // The result comes from NtpHelper's state after the callbacks above, not from the parse
        // result itself.
        return NtpHelper.hasBeenSynced
    }

    override fun run() {
        launchIo {
            // The counter is incremented before each attempt, so attempts 1 to 10 run and the 11th
            // check stops before calling doNtpSync. Waits after failed attempts are 1 s, 2 s, up
            // to 10 s, which is at most 55 s in total.
            while (retryCount.incrementAndGet() <= 10 && doNtpSync().not()) {
                delay(retryCount.get() * 1000L)
            }
        }
    }

    @Keep
    data class ServerTimeStamp(
        val timestamp: String = "",
    )
}
