package chattoken

import com.dalveren.sz.livechat.addon.http.GetTokenResponse

/**
 * Where the live chat gets its access token from: the app fetches it from its own backend and
 * answers through the callback, with null when the request failed.
 */
interface ChatTokenSource {

    fun requestToken(callback: ChatTokenCallback)

    interface ChatTokenCallback {
        fun onSuccess(response: GetTokenResponse?)

        fun onFailure(response: GetTokenResponse?)
    }
}
