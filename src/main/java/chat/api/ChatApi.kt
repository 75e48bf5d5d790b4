package chat.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import app.chat.model.ApiResponse
import app.chat.model.BaseResponse2
import app.chat.model.BatchGetUnReadReq
import app.chat.model.ChatImageResponse
import app.chat.model.ChatMessagesResponse
import app.chat.model.ChatUnReadResp
import app.chat.model.GetChatChannelReq
import app.chat.model.GetChatChannelResp
import app.chat.model.MessageIdResponse
import app.chat.model.MessageImageResponse
import com.google.gson.JsonObject
import okhttp3.MultipartBody

/**
 * Retrofit interface for the chat conversation endpoints. Every function is suspend, so callers
 * invoke it from a coroutine and get the parsed body back. GET endpoints take their parameters as
 * a query map, POST endpoints take a request body, and send_image is multipart. Most replies come
 * wrapped in ApiResponse, except getChannelType.
 */
interface ChatApi {

    /**
     * Each map entry becomes one URL query parameter, key=value.
     */
    @GET("/api/v5/conversation/get_messages")
    suspend fun getMessages(@QueryMap chatMessageMap: Map<String, String>): ApiResponse<ChatMessagesResponse>

    /**
     * Returns GetChatChannelResp directly, without the ApiResponse wrapper the other calls use.
     */
    @POST("/api/v5/conversation/get_channel_type")
    suspend fun getChannelType(@retrofit2.http.Body getChatChannelReq: GetChatChannelReq): GetChatChannelResp

    @GET("/api/v5/conversation/check_chat")
    suspend fun checkChat(@QueryMap checkChatMap: Map<String, String>): ApiResponse<ChatImageResponse>

    /**
     * Every MultipartBody.Part in the list is sent as its own part of one multipart request; the
     * caller builds the parts.
     */
    @retrofit2.http.Multipart
    @POST("/api/v5/conversation/send_image")
    suspend fun sendImage(@Part sendImageReq: List<MultipartBody.Part>): ApiResponse<MessageImageResponse>

    /**
     * This and markSeenMessages take a prebuilt JsonObject body instead of a typed request class.
     */
    @POST("/api/v5/conversation/send_message")
    suspend fun sendMessage(@retrofit2.http.Body sendMessageRawJson: JsonObject): ApiResponse<MessageIdResponse>

    @POST("/api/v5/conversation/mark_seen_messages")
    suspend fun markSeenMessages(@retrofit2.http.Body marSeenMessageReq: JsonObject): ApiResponse<BaseResponse2>

    /**
     * Takes a typed BatchGetUnReadReq body rather than raw JSON.
     */
    @POST("/api/v5/conversation/get_unseen_message_count_batch")
    suspend fun getUnseenMessageCountBatch(@retrofit2.http.Body batchGetUnReadReq: BatchGetUnReadReq): ApiResponse<ChatUnReadResp>



}
