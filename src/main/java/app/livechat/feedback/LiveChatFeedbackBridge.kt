/*
 * A web bridge module under the tag liveChatFeedbackShow that turns a show request into listener
 * calls and returns no response payload.
 */
package app.livechat.feedback

import android.content.Context
import app.livechat.feedback2.LiveChatFeedbackShowRequest as FeedbackShowRequest
import app.provider4.EventListener2
import app.webbridge.BridgeModule

class LiveChatFeedbackBridge(
    context: Context,
    private val listener: EventListener2
) :
    BridgeModule<FeedbackShowRequest, Void>(
        context,
        FeedbackShowRequest::class.java,
        Void::class.java
    ) {

    override fun getTag(): String {
        return "liveChatFeedbackShow"
    }

    /**
     * A null message is ignored. When mShow is true, the URL goes to onEvent, or an empty string
     * if it is null. Otherwise onReady is called.
     */
    override fun doRequest(message: FeedbackShowRequest?) {
        message?.let {
            if (it.mShow) {
                listener.onEvent(it.mUrl.orEmpty())
            } else {
                listener.onReady()
            }
        }
    }

}
