/*
 * Keeps one WebSocket push connection to the configured url over the given OkHttpClient, tracks it
 * as an integer state, and reconnects after a delay from ReconnectIntervalManager when the socket
 * closes with a non-1000 code or fails. A request counter tags each connect attempt, and listener
 * callbacks and pending reconnects compare their captured id with the current counter, doing
 * nothing once it has moved on. connect, disconnect, reconnect and every state change hold the
 * instance lock. Incoming text is parsed for a numeric "type" and forwarded for types 1 and 3,
 * while outgoing requests are serialized with Gsons.DEFAULT and written to the current socket.
 */
package com.dalveren.foody.push.core

import app.concurrent.HandlerDispatchers
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import com.google.gson.JsonSyntaxException
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.spear.SpearImpl
import com.dalveren.foody.push.core.message.PushClientRequest
import com.dalveren.foody.push.core.message.PushItem
import com.dalveren.foody.push.core.message.PushReadRequest
import com.dalveren.foody.push.core.message.PushSyncRequest
import com.dalveren.foody.push.core.message.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

@SpearImpl
class WssOnlinePushManagerImpl : IOnlinePushManager {

    companion object {
        const val TAG = "Push#WssOnlinePushManager"
    }

    override var url: String? = null

    override var httpClient: OkHttpClient? = null

    override var pushMessageListener: IPushMessageListener? = null

    override var pushConnectionStateListener: IPushConnectionStateListener? = null

    override var pushConnectErrorListener: IPushConnectErrorListener? = null

    // 1 = disconnect, 2 = connecting, 3 = connected
    @Volatile
    private var mState: Int = 1

    /**
     * Written only by setState, which every caller invokes while holding the instance lock; the
     * state getter reads it without the lock.
     */
    @Volatile
    private var mWssClient: WebSocketWrapper? = null

    /**
     * Acts as a generation counter: connect pre-increments it and captures the new value, and
     * disconnect increments it, expiring every listener and pending autoReconnect tied to an older
     * value. For example, connect gives id 1, disconnect bumps the counter to 2, and a late
     * onFailure for id 1 then sees isExpire true.
     */
    @Volatile
    private var mReqCount: Int = 0

    val reconnectIntervalManager = ReconnectIntervalManager()

    override val state: Int
        get() = mState

    override fun setReconnectIntervals(intervals: Array<Long>) {
        reconnectIntervalManager.reconnectIntervals = intervals
    }

    @Synchronized
    override fun connect() {
        // A missing client or url makes connect a silent no-op and leaves the state at 1.
        val httpClient = httpClient ?: return
        val url = url ?: return
        // A socket is started only from the disconnected state; calling connect while connecting
        // or connected just logs.
        if (mState != 1) {
            LogManager.logInfo(TAG) {
                "[connect] cancel by state: ${mState.printState()}"
            }
            return
        }

        // This local shadows the field on purpose: the listener closures capture this value, and
        // isExpire compares it against the live field.
        val mReqCount = ++this.mReqCount

        setState(2)
        LogManager.logInfo(TAG) {
            "[connect][id=$mReqCount] url=${this.url}"
        }
        // The wrapper is stored so that send and disconnect reach the socket of the current
        // attempt.
        mWssClient = WebSocketWrapper(
            httpClient = httpClient,
            wsUrl = url,
            webSocketListener = object : WebSocketListener() {

                // Returns true once disconnect or a later connect has changed the counter since
                // this attempt began.
                private fun isExpire(): Boolean {
                    return mReqCount != this@WssOnlinePushManagerImpl.mReqCount
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)
                    // Runs before the lock and without the expiry check, so it also runs for an
                    // expired socket.
                    reconnectIntervalManager.markReconnectSuccess()
                    synchronized(this@WssOnlinePushManagerImpl) {
                        if (!isExpire()) {
                            LogManager.logWarning(TAG) {
                                "[onOpen][id=$mReqCount] connected"
                            }
                            setState(3)
                        } else {
                            LogManager.logInfo(TAG) {
                                "[onOpen][id=$mReqCount] expire"
                            }
                        }
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosing(webSocket, code, reason)
                    synchronized(this@WssOnlinePushManagerImpl) {
                        // Cancels under the lock whether or not the attempt is current, so a stale
                        // socket that is closing is also torn down.
                        webSocket.cancel()
                        if (!isExpire()) {
                            mWssClient = null
                            setState(1)
                            // Only close code 1000 counts as intentional; any other code schedules
                            // autoReconnect with this attempt's id.
                            if (code == 1000) {
                                LogManager.logWarning(TAG) {
                                    "[onClosing][id=$mReqCount] normal"
                                }
                            } else {
                                LogManager.logFatal(TAG) {
                                    "[onClosing][id=$mReqCount] reconnect, code=$code reason=$reason"
                                }
                                autoReconnect(mReqCount)
                            }
                        } else {
                            LogManager.logInfo(TAG) {
                                "[onClosing][id=$mReqCount] expire"
                            }
                        }
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    super.onMessage(webSocket, text)
                    if (text.isEmpty()) {
                        LogManager.logFatal(TAG) {
                            "[onMessage] null"
                        }
                        return
                    }
                    LogManager.logInfo(TAG) {
                        "[onMessage] $text"
                    }
                    // Dispatch moves off the socket thread onto the immediate dispatcher;
                    // onMessage takes no lock and does no expiry check.
                    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                        onMessageDispatch(text)
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    super.onFailure(webSocket, t, response)
                    synchronized(this@WssOnlinePushManagerImpl) {
                        if (!isExpire()) {
                            // response is null when the failure had no HTTP response, so code is
                            // null and falls to the else branch.
                            val code = response?.code()
                            LogManager.logError(TAG) {
                                "[onFailure][id=$mReqCount] code=$code msg=${t.message}"
                            }
                            mWssClient = null
                            setState(1)
                            when (code) {
                                // 401 and 200 only leave the state disconnected; every other code,
                                // including null, notifies the error listener on the main
                                // dispatcher and schedules a reconnect.
                                401 -> {
                                    LogManager.logInfo(TAG) {
                                        "[onFailure] unauthorized"
                                    }
                                }
                                200 -> {
                                    // ignore
                                }
                                else -> {
                                    // reconnect
                                    GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                                        pushConnectErrorListener?.onPushConnectError(
                                            code,
                                            t.message
                                        )
                                    }
                                    LogManager.logWarning(TAG) {
                                        "[onFailure][id=$mReqCount] reconnect"
                                    }
                                    autoReconnect(mReqCount)
                                }
                            }
                        } else {
                            LogManager.logInfo(TAG) {
                                "[onFailure][id=$mReqCount] expire"
                            }
                        }
                    }
                }
            }
        )
    }

    @Synchronized
    override fun disconnect() {
        LogManager.logInfo(TAG) {
            "[disconnect][id=$mReqCount]"
        }
        // The counter is bumped before cancelling, so callbacks still pending for the old socket
        // see themselves as expired and do not reconnect.
        this.mReqCount++
        this.mWssClient?.cancel()
        this.mWssClient = null
        setState(1)
    }

    @Synchronized
    override fun reconnect() {
        // disconnect leaves the state at 1, which connect requires, so reconnect proceeds whenever
        // the client and url are set.
        disconnect()
        connect()
    }

    /**
     * The delay runs outside the lock; afterwards the id check under the lock drops the reconnect
     * if anything bumped the counter meanwhile. For example, a failure at id 3 schedules a
     * reconnect, a user disconnect bumps the counter to 4, and after the delay 3 != 4, so nothing
     * happens.
     */
    private fun autoReconnect(reqId: Int) {
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            val interval = reconnectIntervalManager.getReconnectInterval()
            LogManager.logWarning(TAG) {
                "[autoReconnect] after $interval ms"
            }
            delay(interval)
            synchronized(this@WssOnlinePushManagerImpl) {
                if (reqId == mReqCount) {
                    LogManager.logWarning(TAG) {
                        "[autoReconnect] reconnecting"
                    }
                    // reconnect increments the counter again, so a failure of the new socket
                    // schedules its own retry under the new id.
                    reconnect()
                } else {
                    LogManager.logInfo(TAG) {
                        "[autoReconnect] expire"
                    }
                }
            }
        }
    }

    private fun setState(state: Int) {
        if (mState != state) {
            val oldState = mState
            mState = state
            LogManager.logInfo(TAG) {
                "[setState] ${oldState.printState()} => ${state.printState()}"
            }
        }
        // The listener is notified even when the state did not change, and it receives the value
        // passed in, which may already be outdated by the time the main dispatcher runs it.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            pushConnectionStateListener?.onPushConnectionStateChanged(state)
        }
    }

    fun onMessageDispatch(jsonObjString: String) {
        try {
            // A missing or non-primitive "type" yields null, and nothing is dispatched; asInt on a
            // non-numeric string primitive throws NumberFormatException, which is caught below.
            val type = Gsons.DEFAULT
                .fromJson(jsonObjString, JsonObject::class.java)
                ?.get("type")
                ?.takeIf { it.isJsonPrimitive }
                ?.asInt
            LogManager.logInfo(TAG) {
                "[onMessageDispatch] type=$type"
            }
            when (type) {
                1,
                3 -> {
                    // The listener receives the raw JSON text, not the parsed object; all other
                    // types are logged and dropped.
                    pushMessageListener?.onPushMessageReceived(jsonObjString)
                }
            }
        } catch (e: JsonSyntaxException) {
            LogManager.logInfo(TAG) {
                "[onMessageDispatch] error: ${e.message}"
            }
            GlobalErrorReporter.report(e)
        } catch (e: NumberFormatException) {
            LogManager.logInfo(TAG) {
                "[onMessageDispatch] error: ${e.message}"
            }
            GlobalErrorReporter.report(e)
        }
    }

    override fun send(string: String): Boolean {
        // Returns false when there is no current socket; otherwise it returns whatever the
        // wrapper's send returns.
        return mWssClient?.send(string) ?: false
    }

    override fun send(channel: Int, jsonObject: JsonObject): Boolean {
        // The current epoch milliseconds, as a string, is passed to the constructor.
        val msg = PushClientRequest(System.currentTimeMillis().toString()).apply {
            data.channel = channel
            data.body = jsonObject
        }
        val msgStr = Gsons.DEFAULT.toJson(msg)
        return send(msgStr)
    }

    override fun reqPushRead(pushItems: List<PushItem>?): Boolean {
        if (pushItems.isNullOrEmpty()) {
            LogManager.logFatal(TAG) {
                "[reqPushRead] list empty"
            }
            return false
        }
        // runCatching turns exceptions from building or serializing the request into a false
        // result; the method returns true only when send itself returned true.
        val result = runCatching {
            val req = PushReadRequest.build(pushItems)
            send(req.toJson())
        }
        if (result.isFailure) {
            LogManager.logError(TAG) {
                "[reqPushRead] ack push ids fail due to:\n${result.exceptionOrNull()}"
            }
        }
        return result.isSuccess && result.getOrNull() == true
    }

    override fun sync(seqId: String, channel: Int, count: Int) {
        val req = PushSyncRequest(System.currentTimeMillis().toString()).apply {
            data.seq_id = seqId
            data.channel = channel
            data.body.count = count
        }
        // The boolean from send is discarded, so a sync issued while disconnected is lost without
        // notice.
        sync(req)
    }

    private fun sync(pushSyncRequest: PushSyncRequest) {
        val reqStr = Gsons.DEFAULT.toJson(pushSyncRequest)
        send(reqStr)
    }

    /**
     * Any value other than 2 or 3 prints as disconnect.
     */
    private fun Int.printState(): String {
        return when (this) {
            1 -> "disconnect"
            2 -> "connecting"
            3 -> "connected"
            else -> "disconnect"
        }
    }
}
