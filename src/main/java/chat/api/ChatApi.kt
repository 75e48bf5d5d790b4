package chat.api

import app.network.annotation.e_2
import app.network.annotation.n_2
import app.network.annotation.p
import app.network.annotation.t_2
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
import n9.k_2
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
    suspend fun getChannelType(@ah0.a getChatChannelReq: GetChatChannelReq): GetChatChannelResp

    @e_2("/api/v5/conversation/check_chat")
    suspend fun checkChat(@t_2 checkChatMap: Map<String, String>): ApiResponse<ChatImageResponse>

    @ah0.k_2
    @n_2("/api/v5/conversation/send_image")
    suspend fun sendImage(@p sendImageReq: List<MultipartBody.Part>): ApiResponse<MessageImageResponse>

    /**
     * This and markSeenMessages take a prebuilt k_2 body instead of a typed request class.
     */
    @n_2("/api/v5/conversation/send_message")
    suspend fun sendMessage(@ah0.a sendMessageRawJson: k_2): ApiResponse<MessageIdResponse>

    @n_2("/api/v5/conversation/mark_seen_messages")
    suspend fun markSeenMessages(@ah0.a marSeenMessageReq: k_2): ApiResponse<BaseResponse2>

    @n_2("/api/v5/conversation/get_unseen_message_count_batch")
    suspend fun getUnseenMessageCountBatch(@ah0.a batchGetUnReadReq: BatchGetUnReadReq): ApiResponse<ChatUnReadResp>



}
