package livechat.presenter

import android.content.Context

/**
 * The presenter of the floating live chat bubble (LiveChatManager creates it on start).
 */
class LiveChatPresenter {

    /**
     * Opens the chat's pages that the bubble asks for; the app installs one through
     * LiveChatManager.setChatListener.
     */
    interface ChatNavigator {
        fun showFeedback(
            context: Context,
            chatKey: String?,
            tokenSuffix: String?,
            channel: String?,
            url: String?,
            entryPoint: String?
        )
    }
}
