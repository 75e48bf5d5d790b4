/*
 * Fetches a live-chat access token over HTTP and hands it to a ChatTokenSource callback.
 * requestToken starts a coroutine on the IO dispatcher and sends a GET to tokenUrl through the
 * lazily loaded network service. It turns every outcome into a Result2: no service or response, a
 * non-success status, an empty or unreadable body, a nonzero business code or null data. A
 * successful TokenPayload is logged without its access token and mapped by toTokenResponse into a
 * GetTokenResponse for onSuccess. Any failure is logged and reported through onFailure(null), and
 * both callbacks run inside the coroutine rather than on the caller's thread.
 */
package com.dalveren.foody.driver.livechat

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.sz.livechat.addon.http.GetTokenResponse
import com.dalveren.sz.livechat.addon.livechatgettoken.proto.TokenResponse
import app.concurrent.HandlerDispatchers
import app.config6.ServerUrls
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.result2.Result2
import app.result2.Result2.Failed
import app.result2.Result2.Ok
import app.services.SpearServiceLoader
import chattoken.ChatTokenSource
import app.util.LazyFactory

class LiveChatGetTokenProvider : ChatTokenSource {

    /**
     * The network service is looked up once, on first use, and may be null if none is registered.
     */
    private val mNetworkService = LazyFactory.create {
        SpearServiceLoader.getService(INetworkService::class.java)
    }
    private fun getNetworkService(): INetworkService? = mNetworkService.value

    override fun requestToken(callback: ChatTokenSource.ChatTokenCallback) {
        // Returns at once; the request runs in GlobalScope, so it is not tied to any caller's
        // lifecycle.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            val service = getNetworkService()
            val response = service?.doGet(tokenUrl)
            val rst: Result2<TokenPayload> = when {
                // A null response covers both a missing network service and a doGet that returned
                // nothing.
                response == null -> Failed(HttpException(message = "Request failed"))
                !response.isSuccessful ->
                    Failed(HttpException(httpCode = response.code(), message = response.message()))
                else -> try {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson fills data
                    // as a TokenPayload rather than a plain map.
                    val type = object : com.google.gson.reflect.TypeToken<BaseResponse<TokenPayload>>() {}.type
                    val bodyText = response.body()?.string()
                    when {
                        bodyText.isNullOrEmpty() ->
                            Failed(HttpException(message = "Response body is empty"))
                        else -> when (val body = Gsons.instance.gson.fromJson<BaseResponse<TokenPayload>>(bodyText, type)) {
                            // fromJson can still yield null, for example when the body is just the
                            // JSON literal null.
                            null -> Failed(HttpException(message = "Response body is empty"))
                            else -> when (body.code) {
                                // Business code 0 means success; any other code, such as 5,
                                // becomes a BizException carrying the server's code and msg.
                                0 ->
                                    if (TokenPayload::class.java.name == emptyClazzName) {
                                        Ok(Empty() as TokenPayload)
                                    } else {
                                        // On success the data field must be present; a response
                                        // with code 0 but no data is a failure.
                                        when (val bodyData = body.data) {
                                            null ->
                                                Failed(HttpException(message = "Response data filed required nonNull but null"))
                                            else -> Ok(bodyData)
                                        }
                                    }
                                else -> Failed(BizException(code = body.code, message = body.msg))
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any throw while reading or parsing the body, such as malformed JSON, is
                    // wrapped as the cause of an HttpException.
                    when (val error = Result.failure<TokenPayload>(e).exceptionOrNull()) {
                        null -> Failed(HttpException(message = "Unknown Error"))
                        else -> Failed(HttpException(cause = error))
                    }
                }
            }
            when (rst) {
                is Ok -> run {
                    rst.data.run {
                        LogManager.logWarning("LiveChatGetTokenProvider") {
                            "Get access token success: err_code[$errCode]err_msg[$errMsg]" +
                                "max_ttl[$maxTtl]no_visit_ttl[$noVisitTtl]chatbot_user_id[$chatbotUserId]"
                        }
                        // errCode and errMsg default to 0 and an empty string, so a payload with
                        // only access_token yields mCode 0 and mMsg "".
                        callback.onSuccess(
                            GetTokenResponse(
                                mCode = this.errCode ?: 0,
                                mMsg = this.errMsg ?: "",
                                mData = this.toTokenResponse(),
                            )
                        )
                    }
                }
                else -> {}
            }
            when (rst) {
                is Failed -> run {
                    val error = rst.cause
                    LogManager.logInfo("LiveChatGetTokenProvider") {
                        "Get access token failed. " +
                            "$error"
                    }
                    // The cause is kept only in the log; the callback receives null.
                    callback.onFailure(null)
                }
                else -> {}
            }
        }
    }

    /**
     * Built from the partner base URL when the provider is constructed.
     */
    private val tokenUrl = ServerUrls.partnerUrl + "/api/v5/helpcenter/chat/token"

    data class TokenPayload(
        @com.google.gson.annotations.SerializedName("err_code") val errCode: Int? = null,
        @com.google.gson.annotations.SerializedName("err_msg") val errMsg: String? = null,
        @com.google.gson.annotations.SerializedName("access_token") val accessToken: String? = null,
        @com.google.gson.annotations.SerializedName("max_ttl") val maxTtl: Int? = null,
        @com.google.gson.annotations.SerializedName("no_visit_ttl") val noVisitTtl: Int? = null,
        @com.google.gson.annotations.SerializedName("chatbot_user_id") val chatbotUserId: String? = null,
    ) {
        /**
         * Missing TTLs become -1 and missing strings become empty, so a payload of only
         * access_token "x" gives mMaxTtl -1, mNoVisitTtl -1 and mChatBotUserId "".
         */
        fun toTokenResponse(): TokenResponse = TokenResponse(
            mAccessToken = this.accessToken.orEmpty(),
            mMaxTtl = this.maxTtl ?: -1,
            mNoVisitTtl = this.noVisitTtl ?: -1,
            mChatBotUserId = this.chatbotUserId.orEmpty(),
        )

        /**
         * This shows every field including access_token.
         */
        override fun toString(): String {
            return "err_code[$errCode]" +
                "err_msg[$errMsg]" +
                "access_token[$accessToken]" +
                "max_ttl[$maxTtl]" +
                "no_visit_ttl[$noVisitTtl]" +
                "chatbot_user_id[$chatbotUserId]"
        }
    }
}
