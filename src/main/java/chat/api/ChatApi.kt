package chat.api

import retrofit2.http.GET as e_2
import retrofit2.http.POST as n_2
import retrofit2.http.Part as p
import retrofit2.http.QueryMap as t_2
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
import com.google.gson.JsonObject as k_2
import okhttp3.MultipartBody

/**
 * Every call is a suspend function and must run inside a coroutine.
 */
interface ChatApi {

    /**
     * Query values go as a string map, so every value must already be a String.
     */
    @e_2("/api/v5/conversation/get_messages")
    suspend fun getMessages(@t_2 chatMessageMap: Map<String, String>): ApiResponse<ChatMessagesResponse>

    /**
     * Unlike the others, this result is not wrapped in ApiResponse.
     */
    @n_2("/api/v5/conversation/get_channel_type")
    suspend fun getChannelType(@retrofit2.http.Body getChatChannelReq: GetChatChannelReq): GetChatChannelResp

    @e_2("/api/v5/conversation/check_chat")
    suspend fun checkChat(@t_2 checkChatMap: Map<String, String>): ApiResponse<ChatImageResponse>

    @retrofit2.http.Multipart
    @n_2("/api/v5/conversation/send_image")
    suspend fun sendImage(@p sendImageReq: List<MultipartBody.Part>): ApiResponse<MessageImageResponse>

    /**
     * This and markSeenMessages take a prebuilt k_2 body instead of a typed request class.
     */
    @n_2("/api/v5/conversation/send_message")
    suspend fun sendMessage(@retrofit2.http.Body sendMessageRawJson: k_2): ApiResponse<MessageIdResponse>

    @n_2("/api/v5/conversation/mark_seen_messages")
    suspend fun markSeenMessages(@retrofit2.http.Body marSeenMessageReq: k_2): ApiResponse<BaseResponse2>

    @n_2("/api/v5/conversation/get_unseen_message_count_batch")
    suspend fun getUnseenMessageCountBatch(@retrofit2.http.Body batchGetUnReadReq: BatchGetUnReadReq): ApiResponse<ChatUnReadResp>



}
