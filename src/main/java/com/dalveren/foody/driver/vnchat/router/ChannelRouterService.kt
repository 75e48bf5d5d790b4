/*
 * Resolves the chat channel for an order and reports the client's login type to a server.
 * getChannel tries three sources in order: the in-memory LRU cache, then the current user's
 * channel table, then the conversation API with retries. A network hit is written to both the
 * table and the cache, and a table hit is copied into the cache, so later lookups stop at the
 * first source. All three sources share one key built by buildCacheKey. removeChannelCache and
 * clearCache drop entries from these stores.
 */
package com.dalveren.foody.driver.vnchat.router

import androidx.collection.LruCache
import app.chat.model.ChatChannel
import app.chat.model.ChatChannelType
import app.chat.model.ChatChannelTypes
import app.chat.model.GetChatChannelReq
import app.chat.model.ShopeeConvInfo
import app.chat.db2.ChatChannelDao
import app.chat.db2.ChatChannelEntity
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.vnchat.network.FdConversationService
import app.concurrent.HandlerDispatchers
import app.config6.ServerUrls
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat3.ChatLogger
import com.google.gson.JsonObject
import app.result2.Result2
import app.services.SpearServiceLoader
import com.google.gson.reflect.TypeToken
import app.util.LazyFactory

object ChannelRouterService {
    /**
     * Built on first access from ServerUrls.partnerUrl, so the base URL is read at most once.
     */
    private val GRAY_SCALE_API: String by LazyFactory.create {
        "${ServerUrls.partnerUrl}/api/v5/grayscale/report_login_type"
    }

    /**
     * May resolve to null; reportLoginType checks this before doing any work.
     */
    private val mNetworkService: INetworkService? by lazy {
        SpearServiceLoader.getService(INetworkService::class.java)
    }

    /**
     * Holds at most 100 channels, each stored under the key from buildCacheKey.
     */
    private val channelCache: LruCache<String, ChatChannel> = LruCache(100)

    /**
     * Clears only memory; rows in the database survive, so the next getChannel refills the cache
     * from the table.
     */
    fun clearCache() {
        channelCache.evictAll()
    }

    /**
     * For example, version 1, code "A12" and type 3 give "v_1_type_3_code_A12", which is also the
     * orderKey column in the database.
     */
    fun buildCacheKey(version: Int, code: String, type: Int): String {
        return "v_${version}_type_${type}_code_${code}"
    }

    suspend fun getChannel(
        orderVersion: Int,
        orderCode: String,
        serviceType: Int,
    ): ChatChannel? {
        // An empty order code is reported under code 80300004 and yields null without touching any
        // store.
        if (orderCode.isEmpty()) {
            Boussole.error(
                80300004,
                msg = "missingRequiredParameters"
            )
            return null
        }
        val cacheKey = buildCacheKey(orderVersion, orderCode, serviceType)
        ChatLogger.logLazy {
            "getChannel() >>> cacheKey: $cacheKey"
        }
        // The cache and database reads run on the caller's context; only the network fallback
        // moves to the IO dispatcher.
        return readByCache(cacheKey)
            ?: readByDb(cacheKey)
            ?: withContext(HandlerDispatchers.ioDispatcher) {
                readByNetwork(cacheKey, orderVersion, orderCode, serviceType)
            }
    }

    /**
     * Returns null when there is no current user database, which turns every database step into a
     * no-op.
     */
    private fun getChannelDao(): ChatChannelDao? {
        return DB.currentUserDB?.chatChannelDao()
    }

    private fun readByCache(cacheKey: String): ChatChannel? {
        return channelCache.get(cacheKey)?.also {
            ChatLogger.logLazy {
                "getChannel() by memoCache <<< cacheKey: $cacheKey"
            }
        }
    }

    /**
     * A missing DAO or row yields null, so getChannel falls through to the network.
     */
    private suspend fun readByDb(cacheKey: String): ChatChannel? {
        val dao = getChannelDao() ?: return null
        val channelInfo = dao.findByOrderKey(cacheKey)
        // Rows whose channelType is null are treated as absent.
        val channel =
            channelInfo?.channelType?.let { ChatChannelType(it) }?.let { channelType ->
                ChatChannel(
                    channelType = channelType,
                    shopeeConverInfo = if (channelType == ChatChannelTypes.typeTwo) {
                        // Conversation info is rebuilt only for typeTwo channels, and the stored
                        // Long id is turned back into a string.
                        ShopeeConvInfo(
                            conversationId = "${channelInfo.conversationId}",
                            bizId = channelInfo.bizId
                        )
                    } else {
                        null
                    }
                )
            }?.let { channel ->
                channelCache.put(cacheKey, channel)
                ChatLogger.logLazy {
                    "getChannel() by db <<< cacheKey: $cacheKey"
                }
                channel
            }
        return channel
    }

    private suspend fun readByNetwork(
        cacheKey: String,
        orderVersion: Int,
        orderCode: String,
        serviceType: Int
    ): ChatChannel? {
        // Counts failed attempts, whether a thrown exception or a non-zero response code.
        var retryCount = 0
        // Retries with a growing delay until three attempts have failed.
        while (retryCount < 3) {
            // runCatching is inline, so the return statements inside it leave readByNetwork
            // itself.
            runCatching {
                // A missing API or a null response throws here, and onFailure counts it as a
                // failed attempt.
                val apiService = FdConversationService.api ?: throw IllegalStateException()
                val resp = apiService.getChannelType(
                    GetChatChannelReq(
                        orderCode = orderCode,
                        orderVersion = orderVersion,
                        serviceType = serviceType
                    )
                ) ?: throw IllegalStateException()
                if (resp.code == 0) {
                    // A successful code with no data ends the lookup at once, with no further
                    // retries.
                    val channel = resp.data ?: run {
                        ChatLogger.log("getChannel() by network <<< resp.data is null")
                        Boussole.error(
                            80300004,
                            msg = "emptyResponse"
                        )
                        return null
                    }
                    // When there is no conversation info, the row stores conversationId 0 and
                    // bizId -1.
                    val info = channel.shopeeConverInfo
                    getChannelDao()?.insert(
                        ChatChannelEntity(
                            orderKey = cacheKey,
                            conversationId = info?.conversationId?.safelyToLong() ?: 0L,
                            bizId = info?.bizId ?: -1,
                            channelType = channel.channelType.value
                        )
                    )
                    ChatLogger.log("getChannel() by network <<< channel: $channel")
                    channelCache.put(cacheKey, channel)
                    return channel
                }
                ChatLogger.log("getChannel() by network <<< req failed, retry...")
                // The wait doubles with each failure: after failures 1, 2 and 3 it is 2000, 4000
                // and 8000 ms, so the loop still sleeps 8 s before giving up.
                retryCount++
                delay((2 shl retryCount) * 500L)
            }.onFailure {
                ChatLogger.log("getChannel() by network >>> req failed, retry...")
                retryCount++
                delay((2 shl retryCount) * 500L)
            }
        }
        // Reached only after three failed attempts.
        Boussole.error(
            80300004,
            msg = "retryToManyTimes"
        )
        return null
    }

    /**
     * Drops the entries for order versions 1 and 2 of the same code and type.
     */
    fun removeChannelCache(orderCode: String, serviceType: Int) {
        val v5CacheKey = buildCacheKey(1, orderCode, serviceType)
        val idCacheKey = buildCacheKey(2, orderCode, serviceType)
        channelCache.remove(v5CacheKey)
        channelCache.remove(idCacheKey)
        // The in-memory entries go at once, but the row deletion runs as a separate coroutine, so
        // it may finish after this method returns.
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            getChannelDao()?.deleteByOrderKeys(
                arrayOf(idCacheKey, v5CacheKey)
            )
        }
        ChatLogger.log("removeChannelCache() >>> cacheKey: $v5CacheKey, $idCacheKey")
    }

    suspend fun reportLoginType() {
        // A missing network service is reported under 81100001 and nothing is sent.
        if (mNetworkService == null) {
            Boussole.error(
                81100001,
                msg = "missing_params"
            )
            return
        }
        var retryCount = 0
        // Up to three attempts, waiting 2000, 4000 and 8000 ms after each failure, including the
        // last.
        do {
            // The request body is the JSON object {"login_type": 2}.
            val response = mNetworkService?.doPost(
                GRAY_SCALE_API,
                JsonObject().also {
                    it.addProperty(
                        "login_type",
                        2
                    )
                }
            )
            // Parses the response body as BaseResponse<Empty>.
            val result: Result2<Empty>? = if (response == null) {
                // A null response gives a null result, which the when below ignores apart from
                // counting the retry.
                null
            } else if (!response.isSuccessful) {
                // An HTTP error status becomes a failure carrying the status code and message.
                Result2.Failed(HttpException(response.code(), response.message()))
            } else {
                // Every branch that completes leaves the parse block through return@parse, so the
                // trailing mapping only wraps an exception thrown while reading or parsing the
                // body.
                run parse@{
                    runCatching {
                        val body = response.body()?.string()
                        if (body.isNullOrEmpty()) {
                            return@parse Result2.Failed(HttpException(message = "Response body is empty"))
                        }
                        val baseResponse: BaseResponse<Empty>? =
                            Gsons.gson.fromJson(body, object : TypeToken<BaseResponse<Empty>>() {}.type)
                        if (baseResponse == null) {
                            return@parse Result2.Failed(HttpException(message = "Response body is empty"))
                        }
                        if (baseResponse.code != 0) {
                            return@parse Result2.Failed(BizException(baseResponse.code, baseResponse.msg))
                        }
                        // When Empty matches emptyClazzName, a missing data field is accepted and
                        // Ok(Empty()) is returned.
                        if (Empty::class.java.name == emptyClazzName) {
                            return@parse Result2.Ok(Empty())
                        }
                        // Otherwise the data field must be present, or the attempt fails.
                        val data = baseResponse.data ?: return@parse Result2.Failed(
                            HttpException(message = "Response data filed required nonNull but null")
                        )
                        return@parse Result2.Ok(data)
                    }.exceptionOrNull().let { error ->
                        if (error == null) {
                            Result2.Failed(HttpException(message = "Unknown Error"))
                        } else {
                            Result2.Failed(HttpException(cause = error))
                        }
                    }
                }
            }
            when (result) {
                is Result2.Ok -> {
                    ChatLogger.log("reportLoginType() >>> Register client success")
                    // Success is reported under 81100000, and the method returns without retrying.
                    Boussole.error(
                        81100000
                    )
                    return
                }
                is Result2.Failed -> {
                    ChatLogger.log(
                        "reportLoginType() >>> Register client failed, ${result.cause.message}, retry $retryCount"
                    )
                }
                else -> {}
            }
            // Runs after both a failure and a null result, so either one uses up an attempt.
            retryCount++
            delay((2 shl retryCount) * 500L)
        } while (retryCount < 3)
        // Reached only after all three attempts fail.
        Boussole.error(
            81100001
        )
    }
}
