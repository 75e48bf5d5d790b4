/*
 * Web bridge tagged openLivechat that takes a LivechatRequest, returns no payload, and forwards
 * each request, possibly null, to LivechatOpener.
 */
package app.hybrid2

import android.content.Context
import bridge.typed.WebRequest

class LivechatBridge(context: Context) : WebRequest<LivechatRequest, Void>(context, LivechatRequest::class.java, Void::class.java) {
    override fun doRequest(request: LivechatRequest?) = LivechatOpener.openLivechat(request)

    override fun getTag(): String = "openLivechat"
}
