/*
 * Wraps an OkHttp WebSocket so its callbacks hand this wrapper, not the raw socket, to a
 * replaceable listener. The socket starts connecting as soon as the object is constructed, with
 * the wrapper registered as its listener. Failure, closing and closed callbacks clear the listener
 * before forwarding, so after the first of them nothing more reaches it unless a new listener is
 * assigned. Send, close and query calls go straight to the underlying socket.
 */
package com.dalveren.foody.push.core

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketWrapper(
        httpClient: OkHttpClient, wsUrl: String, webSocketListener: WebSocketListener? = null
) : WebSocketListener(), WebSocket {

    /**
     * Volatile because OkHttp delivers callbacks on its own thread while callers may replace or
     * clear the listener elsewhere.
     */
    @Volatile
    var webSocketListener: WebSocketListener? = webSocketListener

    /**
     * Declared after webSocketListener so the listener is already set if a callback arrives.
     */
    private val mWssClient: WebSocket = httpClient.newWebSocket(Request.Builder().url(wsUrl).build(), this)

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        webSocketListener?.let{
            this.webSocketListener = null
            it.onFailure(this, t, response)
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        webSocketListener?.onMessage(this, text)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocketListener?.let{
            this.webSocketListener = null
            it.onClosing(this, code, reason)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        webSocketListener?.let{
            this.webSocketListener = null
            it.onClosed(this, code, reason)
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        webSocketListener?.onOpen(this, response)
    }

    override fun close(code: Int, reason: String?): Boolean = mWssClient.close(code, reason)

    override fun queueSize(): Long = mWssClient.queueSize()

    override fun request(): Request = mWssClient.request()

    /**
     * Clearing first stops any callback the cancelled socket still delivers from being forwarded.
     */
    override fun cancel() {
        webSocketListener = null
        mWssClient.cancel()
    }

    override fun send(text: String): Boolean = mWssClient.send(text)

    override fun send(bytes: ByteString): Boolean = mWssClient.send(bytes)
}
