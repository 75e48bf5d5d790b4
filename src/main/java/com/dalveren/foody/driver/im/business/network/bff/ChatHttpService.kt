/*
 * Posts three chat requests to the backend and turns the JSON replies into results: get a
 * conversation id for an order, mark a conversation read, and load conversations by id. Each call
 * first checks its arguments and then takes the HttpPoster from ChatContext.config. It posts a
 * JSON body to an address built from ChatContext.baseUrl, reads the body as text and parses it
 * with Gson into a BaseDataResponse wrapper. Success with data becomes Result2.Success or true. A
 * server error, missing data, any exception, a null poster or a null response becomes
 * Result2.Failure or false, and each outcome is logged through ChatLogger.
 */
package com.dalveren.foody.driver.im.business.network.bff

import androidx.annotation.WorkerThread
import jo.BaseDataResponseType
import jo.ConversationIdsRequest
import jo.ConversationListResponse
import jo.readStringBody
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.foody.driver.im.UserRole
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.driver.im.business.network.bff.models.BaseDataResponse
import com.dalveren.foody.driver.im.business.network.bff.models.ConversationID
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseDataFieldException
import com.dalveren.foody.driver.im.business.network.error.NullNetworkServiceException
import com.dalveren.foody.driver.im.business.network.error.ServerException
import app.detector.StatusUtils.isPendingStatus
import app.http.HttpPoster
import app.deeplink.toJsonNode
import app.chat3.ChatLogger
import app.upload2.Result2
import app.util.LazyFactory.create as lazyThreadSafetyNone

internal class ChatHttpService {

    /**
     * Picks the key under which the order's conversation reference is nested. Any id other than 1
     * or 4 is logged and falls back to the key used for 1. For example, bizId 7 is still sent as
     * biz_id 7, but the reference goes under the id-1 key.
     */
    fun bizIdToConvRef(
        bizId: Int
    ): String {
        return when (bizId) {
            1 -> "shopee_food_biz_conv_reference"
            4 -> "spx_instant_conv_reference"
            else -> {
                "bizId2ConvRef() >>> illegal unsupported biz_id[${bizId}]"
                    .also { ChatLogger.log(it) }
                "shopee_food_biz_conv_reference"
            }
        }
    }

    /**
     * Blocks on the network call, so it must run off the main thread. A non-positive own uid, a
     * non-positive target uid or a blank order id fails with IllegalArgumentException before
     * anything is posted. A current uid of 0 means no user is signed in.
     */
    @WorkerThread
    fun fetchConversionId(
        orderId: String,
        chatTargetUid: Long,
        bizId: Int,
    ): Result2<ConversationID> {
        val myUid = ChatContext.currentUid.run { invoke().toLong() }
        if (myUid <= 0 || chatTargetUid <= 0 || orderId.isBlank()) {
            "invalid params: orderId[${orderId}] chatTargetUid[${chatTargetUid}] myUid[${myUid}]"
                .also { ChatLogger.log(it) }
                .run { return Result2.Failure(IllegalArgumentException(this)) }
        }
        "getConversionId() ready to post get_conversation_id\norderId[${orderId}]\nchatTargetUid[${chatTargetUid}]\nbizId[${bizId}]"
            .also { ChatLogger.log(it) }
        // A null poster skips the whole block and returns
        // Result2.Failure(NullNetworkServiceException) through the elvis at the end.
        return getNetworkService()?.run {
            val url = Urls.getConversationIdUrl()
            val body = JsonObject()
                .apply {
                    addProperty("biz_id", bizId)
                    /**
                     * ```
                     * "biz_id": 1,
                     * "biz_conv_reference": {
                     *     "shopee_food_biz_conv_reference": {
                     *         "order_id": "<order_id>",
                     *         "driver_id": <driver_id>,
                     *         "shopee_user_id": <shopee_user_id>
                     *     }
                     * }
                     * ```
                     */
                    val bizConvReference = JsonObject().apply {
                        val convRefName = bizIdToConvRef(bizId)
                        val convReference = JsonObject().apply {
                            addProperty("order_id", orderId)
                            val targetUid = chatTargetUid
                            // The role decides which uid fills which field. A buyer puts its own
                            // uid in the user field and the target in driver_id, and any other
                            // role swaps them. This way both sides of the same chat send the same
                            // pair.
                            if (ChatContext.userRole == UserRole.BUYER) {
                                addProperty("shopee_user_id", myUid)
                                addProperty("driver_id", targetUid)
                            } else {
                                addProperty("driver_id", myUid)
                                addProperty("shopee_user_id", targetUid)
                            }
                        }
                        // The reference object is nested under the key chosen from bizId, which
                        // matches the shape shown in the comment above.
                        add(convRefName, convReference)
                    }
                    add("biz_conv_reference", bizConvReference)
                }
            val response = doPost(
                url,
                body,
            )
            // Every branch inside returns, so this expression is null only when doPost returns
            // null. In that case the outer run yields null and the caller gets
            // NullNetworkServiceException, the same as for a missing poster.
            response
                ?.run {
                    try {
                        val bodyStr = readStringBody(this)
                        // The type object built from ConversationID's class tells Gson what to
                        // parse the wrapper's data field as.
                        val baseDataResponse = Gsons.instance
                            .defaultGson
                            .fromJson<BaseDataResponse<ConversationID>>(
                                bodyStr,
                                BaseDataResponseType(ConversationID::class.java),
                            )
                        if (baseDataResponse.isSuccess()) {
                            if (ConversationID::class == Empty::class) {
                                (Empty() as ConversationID).let { conversationId ->
                                    "getConversionId() success. $conversationId"
                                        .also { ChatLogger.log(it) }
                                        .run { return Result2.Success(conversationId) }
                                }
                            }
                            // A success reply whose data field is null is a failure with
                            // EmptyResponseDataFieldException, not a success.
                            baseDataResponse.data?.let { conversationId ->
                                "getConversionId() success. $conversationId"
                                    .also { ChatLogger.log(it) }
                                    .run { return Result2.Success(conversationId) }
                            } ?: EmptyResponseDataFieldException().let { error ->
                                "getConversionId() failed. msg: ${error.message}"
                                    .also { ChatLogger.log(it) }
                                    .run { return Result2.Failure(error) }
                            }
                        } else {
                            // A non-success reply turns the server's message and code into
                            // ServerException. Any exception thrown while reading, parsing or
                            // converting the code falls to the catch below and is returned as a
                            // failure.
                            ServerException(
                                msg = baseDataResponse.errorMsg,
                                code = baseDataResponse.errorCode.toInt(),
                            ).let { error ->
                                "getConversionId() failed. msg: ${error.message}"
                                    .also { ChatLogger.log(it) }
                                    .run { return Result2.Failure(error) }
                            }
                        }
                    } catch (e: Exception) {
                        "getConversionId() failed. msg: ${e.message}"
                            .also { ChatLogger.log(it) }
                            .run { return Result2.Failure(e) }
                    }
                }

        } ?: NullNetworkServiceException().run { return Result2.Failure(this) }
    }

    /**
     * The poster comes from ChatContext.config through a lazy holder that getNetworkService reads
     * via value. A null config makes every request fail before anything is posted.
     */
    private val networkService = lazyThreadSafetyNone() { ChatContext.config }
    fun getNetworkService(): HttpPoster? {
        return networkService.value
    }

    /**
     * Blocks on the network, so call it off the main thread. It returns true only when the server
     * reports success. A non-positive conversation id, a non-positive message id, or a bizId for
     * which isPendingStatus is false returns false without posting.
     */
    @WorkerThread
    fun markRead(
        conversationId: Long,
        lastMsgId: Long,
        bizId: Int,
    ): Boolean {
        if (conversationId <= 0 || lastMsgId <= 0 || !isPendingStatus(bizId)) {
            "invalid params: conversationID[${conversationId}] lastMsgId[${lastMsgId}] bizId[${bizId}]"
                .also { ChatLogger.log(it) }
            return false
        }
        return getNetworkService()?.run {
            val url = Urls.getMarkReadUrl()
            val body = JsonObject()
                .apply {
                    addProperty("biz_id", bizId)
                    // Both ids are sent as JSON strings rather than numbers, e.g. 123 is sent as
                    // "123".
                    addProperty("conversation_id", conversationId.toString())
                    addProperty("msg_id", lastMsgId.toString())
                }
            val response = doPost(
                url,
                body,
            )
            // A null response makes this expression null, and the elvis at the end turns that into
            // false. A null poster gives false in the same way.
            response
                ?.run {
                    try {
                        val bodyStr = readStringBody(this)
                        // The reply is parsed with Empty as its data type because only the success
                        // flag decides the result.
                        val baseDataResponse = Gsons.instance
                            .defaultGson
                            .fromJson<BaseDataResponse<Empty>>(
                                bodyStr,
                                BaseDataResponseType(Empty::class.java),
                            )
                        if (baseDataResponse.isSuccess()) {
                            if (Empty::class == Empty::class) {
                                Empty().run {
                                    "markRead() success. conv id: ${conversationId}, lastMsgId: ${lastMsgId}, bizId: ${bizId}"
                                        .also { ChatLogger.log(it) }
                                        .run { return true }
                                }
                            }
                            baseDataResponse.data?.run {
                                "markRead() success. conv id: ${conversationId}, lastMsgId: ${lastMsgId}, bizId: ${bizId}"
                                    .also { ChatLogger.log(it) }
                                    .run { return true }
                            } ?: EmptyResponseDataFieldException().run {
                                "markRead() failed. conv id: ${conversationId}, lastMsgId: ${lastMsgId}, bizId: ${bizId}"
                                    .also { ChatLogger.log(it) }
                                    .run { return false }
                            }
                        } else {
                            ServerException(
                                msg = baseDataResponse.errorMsg,
                                code = baseDataResponse.errorCode.toInt(),
                            ).run {
                                "markRead() failed. conv id: ${conversationId}, lastMsgId: ${lastMsgId}, bizId: ${bizId}"
                                    .also { ChatLogger.log(it) }
                                    .run { return false }
                            }
                        }
                    } catch (e: Exception) {
                        "markRead() failed. conv id: ${conversationId}, lastMsgId: ${lastMsgId}, bizId: ${bizId}"
                            .also { ChatLogger.log(it) }
                            .run { return false }
                    }
                }

        } ?: false
    }

    /**
     * Every group in the request is checked before posting, and one bad group fails the whole
     * request. An id that safelyToLong cannot parse counts as 0, so ["12", "abc"] is rejected. An
     * empty conversations list passes the check and is posted.
     */
    fun fetchConversationListByIds(
        conversationIdsRequest: ConversationIdsRequest,
    ): Result2<ConversationListResponse> {
        // Only biz ids 1 and 4 with positive conversation ids are accepted
        if (conversationIdsRequest.conversations.any { conversations ->
                conversations.bizId !in listOf(1, 4) ||
                    conversations.conversationIds.any { (it.safelyToLong() ?: 0L) <= 0L }
            }
        ) {
            "invalid params: conversationIdsRequest[${conversationIdsRequest}]"
                .also { ChatLogger.log(it) }
                .run { return Result2.Failure(IllegalArgumentException(this)) }
        }
        return getNetworkService()?.run {
            val url = Urls.getConversationListByIdsUrl()

            // The request object is serialized with toJsonNode and posted as is, with no body
            // built by hand.
            val response = doPost(
                url,
                conversationIdsRequest.toJsonNode(),
            )
            response
                ?.run {
                    try {
                        val bodyStr = readStringBody(this)
                        val baseDataResponse = Gsons.instance
                            .defaultGson
                            .fromJson<BaseDataResponse<ConversationListResponse>>(
                                bodyStr,
                                BaseDataResponseType(ConversationListResponse::class.java),
                            )
                        if (baseDataResponse.isSuccess()) {
                            if (ConversationListResponse::class == Empty::class) {
                                (Empty() as ConversationListResponse).let { listResponse ->
                                    "getConversationListByIds() success. ${listResponse}"
                                        .also { ChatLogger.log(it) }
                                        .run { return Result2.Success(listResponse) }
                                }
                            }
                            // As in fetchConversionId, a success reply with null data becomes
                            // EmptyResponseDataFieldException, and a null response or poster
                            // becomes NullNetworkServiceException.
                            baseDataResponse.data?.let { listResponse ->
                                "getConversationListByIds() success. $listResponse"
                                    .also { ChatLogger.log(it) }
                                    .run { return Result2.Success(listResponse) }
                            } ?: EmptyResponseDataFieldException().let { error ->
                                "getConversationListByIds() failed. msg: ${error.message}"
                                    .also { ChatLogger.log(it) }
                                    .run { return Result2.Failure(error) }
                            }
                        } else {
                            // The server's error message and code become a ServerException
                            // returned as the failure. A code that cannot be converted throws, and
                            // that exception is caught and returned instead.
                            ServerException(
                                msg = baseDataResponse.errorMsg,
                                code = baseDataResponse.errorCode.toInt(),
                            ).let { error ->
                                "getConversationListByIds() failed. msg: ${error.message}"
                                    .also { ChatLogger.log(it) }
                                    .run { return Result2.Failure(error) }
                            }
                        }
                    } catch (e: Exception) {
                        "getConversationListByIds() failed. msg: ${e.message}"
                            .also { ChatLogger.log(it) }
                            .run { return Result2.Failure(e) }
                    }
                }

        } ?: NullNetworkServiceException().run { return Result2.Failure(this) }
    }

    /**
     * Each address is built from ChatContext.baseUrl at call time, so a changed base address
     * applies to the next request without rebuilding the service.
     */
    object Urls {

        fun getConversationIdUrl(): String {
            return "${ChatContext.baseUrl}/api/v4/chat/get_conversation_id"
        }

        fun getConversationListByIdsUrl(): String {
            return "${ChatContext.baseUrl}/api/v4/chat/get_conversation_list_by_ids"
        }

        fun getMarkReadUrl(): String {
            return "${ChatContext.baseUrl}/api/v4/chat/read_conversation"
        }
    }
}
