/*
 * Bridge module that takes no input, asks a chat token source for a token, and wraps the outcome
 * in a response sent through the module's callback. Success with a token gives error 0 and message
 * "success"; every other path gives error -1 and "Fail".
 */
package telsadex

import android.content.Context
import app.webbridge.BridgeModule
import chattoken.ChatTokenSource
import com.dalveren.sz.livechat.addon.http.GetTokenResponse
import com.dalveren.sz.livechat.addon.livechatgettoken.proto.LiveChatGetTokenResponse

class GetTokenTask(context: Context, private val requester: ChatTokenSource) :
  BridgeModule<Void, LiveChatGetTokenResponse>(
    context,
    Void::class.java,
    LiveChatGetTokenResponse::class.java
  ) {

  /**
   * Nothing is delivered if callback is null when the source replies.
   */
  override fun doRequest(v: Void?) {

    requester.requestToken(object : ChatTokenSource.ChatTokenCallback {
      override fun onSuccess(result: GetTokenResponse?) {
        // A success with a null result is still reported as a failure, with error -1 and no
        // response.
        if (result != null) {
          callback?.deliver(
            LiveChatGetTokenResponse(
              mError = 0,
              mErrorMessage = "success",
              mResponse = result
            )
          )
        } else {
          callback?.deliver(
            LiveChatGetTokenResponse(
              mError = -1,
              mErrorMessage = "Fail", mResponse = null
            )
          )
        }
      }

      // Failures always give error -1 and pass on whatever result the source gave, which may be
      // null.
      override fun onFailure(result: GetTokenResponse?) {
        if (result != null) {
          callback?.deliver(
            LiveChatGetTokenResponse(
              mError = -1,
              mErrorMessage = "Fail", mResponse = result
            )
          )
        } else {
          callback?.deliver(
            LiveChatGetTokenResponse(
              mError = -1,
              mErrorMessage = "Fail", mResponse = null
            )
          )
        }
      }
    })


  }

  /**
   * Fixed tag that names this module.
   */
  override fun getTag(): String {
    return "liveChatGetToken"
  }


}
