/*
 * Relays commands between app code and a push daemon running as a bound service, and fans incoming
 * push data out to registered listeners. init must run first to store the context and connection
 * object; bindService then starts and binds the daemon, and once the connection arrives the daemon
 * Messenger is stored and a cache query is sent carrying the client Messenger as its reply target.
 * Daemon replies land on a main-looper handler, push packets are parsed by processPushPacket, and
 * FCM data from onMessage joins the same filter-and-notify path. A watchdog and a relaunch
 * runnable on the main handler retry binding when connecting is slow or the connection drops.
 */
package com.dalveren.foody.push.service

import android.app.ForegroundServiceStartNotAllowedException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import app.deeplink.parseJsonNode
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.push.PassThroughPushFilter
import app.push.getCommandName
import app.push.PushMessageFactory
import app.push.SourcedPushMessage
import app.services.SpearServiceLoader
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optIntOrNull
import com.dalveren.android.base.common.gson.safelyFromJsonElementWithType
import com.dalveren.android.spear.SpearImpl
import com.dalveren.foody.fcm.IOfflinePushManager
import com.dalveren.foody.push.core.IPushConnectErrorListener
import com.dalveren.foody.push.core.IPushConnectionStateListener
import com.dalveren.foody.push.core.message.PushDataSection
import com.dalveren.foody.push.core.message.PushItem
import com.dalveren.foody.push.core.message.PushMessage
import com.dalveren.foody.push.core.message.PushSyncResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

@SpearImpl
class PushMessageService : IOfflinePushManager.MessageListener, IPushMessageService, ForegroundMonitor.ForegroundListener {


    /**
     * Null until init; bindService, safelyStartService and stopService return early while it is
     * null, and unBindService does nothing.
     */
    private var mContext: Context? = null
    private var mServiceConnection: ServiceConnection? = null
    /**
     * Daemon's Messenger, set only in onServiceConnected and cleared on disconnect or unbind;
     * while it is null, safeSendRemoteMessage drops every command instead of queueing it.
     */
    private var mMessenger: Messenger? = null
    /**
     * Set when a foreground start is refused on Android S and later; onForeground clears it with
     * compareAndSet, so each refusal triggers at most one retry.
     */
    private val mReStartServiceFlag = AtomicBoolean(false)
    /**
     * The add methods check contains first, so a listener that is equal to one already registered
     * is skipped.
     */
    private var stateListenerList = ConcurrentLinkedQueue<IPushConnectionStateListener>()
    private var connectErrorListenerList = ConcurrentLinkedQueue<IPushConnectErrorListener>()
    private var pushMessageListenerList =
        ConcurrentLinkedQueue<IPushMessageService.PushMessageListener>()

    /**
     * Runs before the non-null data and body check in filterAndNotifyPushMessage, so it also sees
     * messages that are dropped later.
     */
    private var pushMessageFilter: IPushMessageService.PushMessageFilter =
        PassThroughPushFilter()

    /**
     * Registers for offline FCM messages and foreground changes; calling it again replaces the
     * connection object used by bind and unbind.
     */
    override fun init(context: Context) {
        LogManager.logDebug(TAG) { "[init]" }
        mContext = context
        mServiceConnection = LocalServiceConnection()
        SpearServiceLoader.getService(IOfflinePushManager::class.java)?.addMessageListener(this)
        ForegroundMonitor.addListener(this)
    }

    /**
     * Unbinds before stopping, then stops both the daemon and the stub service.
     */
    override fun terminate() {
        unBindService()
        stopService()
    }

    override fun addPushConnectErrorListener(listener: IPushConnectErrorListener) {
        if (!connectErrorListenerList.contains(listener)) {
            connectErrorListenerList.add(listener)
        }
    }

    /**
     * A new listener triggers a state request; the daemon's reply is handled in handleMessage and
     * goes to every state listener, not only this one, and nothing is sent before the daemon is
     * bound.
     */
    override fun addPushConnectionStateListener(listener: IPushConnectionStateListener) {
        if (stateListenerList.contains(listener)) {
            return
        }
        stateListenerList.add(listener)
        safeSendRemoteMessage(PushMessageFactory.connectionStateRequestMessage())
    }

    override fun addPushMessageListener(listener: IPushMessageService.PushMessageListener) {
        if (pushMessageListenerList.contains(listener)) {
            return
        }
        pushMessageListenerList.add(listener)
    }

    override fun removePushConnectErrorListener(listener: IPushConnectErrorListener) {
        connectErrorListenerList.remove(listener)
    }

    override fun removePushConnectionStateListener(listener: IPushConnectionStateListener) {
        stateListenerList.remove(listener)
    }

    override fun removePushMessageListener(listener: IPushMessageService.PushMessageListener) {
        pushMessageListenerList.remove(listener)
    }

    override fun setPushMessageFilter(pushMessageFilter: IPushMessageService.PushMessageFilter) {
        this.pushMessageFilter = pushMessageFilter
    }

    /**
     * Feeds a JSON string through the same parsing path as packets from the daemon, with the same
     * type 1 and type 3 handling.
     */
    override fun mockPushMessage(pushMessage: String) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            processPushPacket(pushMessage)
        }
    }

    override fun send(channel: Int, jsonObjectString: String) {
        safeSendRemoteMessage(PushMessageFactory.clientUploadMessage(channel, jsonObjectString))
    }

    /**
     * Serializes with Gsons.DEFAULT, then sends it exactly like the string overload.
     */
    override fun send(channel: Int, jsonObject: JsonObject) {
        val jsonObjectString = Gsons.DEFAULT.toJson(jsonObject)
        safeSendRemoteMessage(PushMessageFactory.clientUploadMessage(channel, jsonObjectString))
    }

    /**
     * An empty seqId is passed for syncs that do not start from a given sequence id.
     */
    override fun sync(channel: Int, count: Int) {
        sync("", channel, count)
    }

    override fun sync(seqId: String, channel: Int, count: Int) {
        LogManager.logDebug(TAG) { "[sync] seqId=$seqId channel=$channel count=$count" }
        safeSendRemoteMessage(PushMessageFactory.syncRequestMessage(seqId, channel, count))
    }

    /**
     * A null url is passed unchanged to the factory.
     */
    override fun connect(url: String?) {
        val message = PushMessageFactory.createUrlMessage(
            what = EnumPushMessageCmd.COMMAND_CONNECT.value,
            url = url
        )
        safeSendRemoteMessage(message)
    }

    override fun reconnect(url: String?) {
        val message = PushMessageFactory.createUrlMessage(
            what = EnumPushMessageCmd.COMMAND_RECONNECT.value,
            url = url
        )
        safeSendRemoteMessage(message)
    }

    override fun disconnect() {
        val message = PushMessageFactory.createUrlMessage(
            what = EnumPushMessageCmd.COMMAND_DISCONNECT.value
        )
        safeSendRemoteMessage(message)
    }

    /**
     * A null or empty list is rejected with a fatal log and nothing is sent.
     */
    override fun reqPushRead(pushItems: List<PushItem>?) {
        if (pushItems.isNullOrEmpty()) {
            LogManager.logFatal(TAG) { "[reqPushRead] seqIds is null or empty" }
            return
        }
        LogManager.logWarning(TAG) { "[reqPushRead] ${pushItems.joinToString { it.seq_id }}" }
        val message = PushMessageFactory.pushReadMessage(pushItems)
        safeSendRemoteMessage(message)
    }

    /**
     * from FCM
     */
    override fun onMessage(data: Map<String, String>) {
        // FCM data must carry a non-empty JSON string under "msg"; it is parsed as a
        // PushDataSection, given type 1 and passed on as a non-sync FoodyOffline message.
        if (!data.containsKey(KEY_FCM_MESSAGE)) {
            LogManager.logWarning(TAG) { "[onMessage] skip invalid fcm msg" }
            return
        }
        val fcmMsg = data[KEY_FCM_MESSAGE]
        if (fcmMsg.isNullOrEmpty()) {
            LogManager.logWarning(TAG) { "[onMessage] skip empty fcm msg" }
            return
        }
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            try {
                LogManager.logWarning(TAG) { "[onMessage] receive fcm msg" }
                val pushDataSection = Gsons.DEFAULT.fromJson(fcmMsg, PushDataSection::class.java)
                val pushMessage = PushMessage(pushDataSection)
                pushMessage.type = 1
                filterAndNotifyPushMessage(listOf(pushMessage), false, PushSourceType.FoodyOffline)
            } catch (e: Exception) {
                LogManager.logInfo(TAG) { "[onMessage] ${e.message}" }
            }
        }
    }

    override fun onNewToken(token: String) {
    }

    /**
     * Returns early while connected; otherwise it clears pending tasks so only one watchdog is
     * ever queued, and starts the service before binding so it outlives the binding.
     */
    override fun bindService() {
        if (mMessenger != null) {
            LogManager.logDebug(TAG) { "[bindService] already have messenger" }
            return
        }
        LogManager.logDebug(TAG) { "[bindService] start" }
        clearDelayedTask()
        val context = mContext ?: return
        val intent = Intent(context, PushMessageDaemonService::class.java)
        safelyStartService()
        mServiceConnection?.let { connection ->
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
        // Restart and rebind if the service has not connected in time
        mWatchDog = Runnable {
            if (null == mMessenger) {
                mContext?.let {
                    it.stopService(intent)
                    bindService()
                }
            }
        }
        mWatchDog?.let {
            mHandler.postDelayed(it, CHECK_INTERNAL)
        }
    }

    /**
     * Clears the messenger and pending watchdog or relaunch, so no retry follows a deliberate
     * unbind.
     */
    override fun unBindService() {
        LogManager.logWarning(TAG) { "[unBindService]" }
        mServiceConnection?.let { connection ->
            mContext?.unbindService(connection)
        }
        mMessenger = null
        clearDelayedTask()
    }

    /**
     * Retries a start that was refused in the background, then reports the app state to the
     * daemon: 1 here, 0 in onBackground.
     */
    override fun onForeground() {
        if (mReStartServiceFlag.compareAndSet(true, false)) {
            LogManager.logWarning(TAG) {
                "on foreground. need to start foreground service again."
            }
            safelyStartService()
        }
        safeSendRemoteMessage(
            PushMessageFactory.obtainAppStateMessage(
                1
            )
        )
    }

    override fun onBackground() {
        safeSendRemoteMessage(
            PushMessageFactory.obtainAppStateMessage(
                0
            )
        )
    }

    /**
     * Bound to the main looper, so every daemon reply is handled on the main thread;
     * processBindSuccess sets it as replyTo so the daemon knows where to send.
     */
    private val mClientMessenger: Messenger =
        Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val what = msg.what
                LogManager.logDebug(TAG) { "[handleMessage] " + getCommandName(what) }
                when (what) {
                    EnumPushMessageCmd.COMMAND_PUSH_PACKET.value -> {
                        val data = msg.data
                        if (null == data) {
                            LogManager.logFatal(TAG) { "[handleMessage] push data bundle is null" }
                            return
                        }
                        // Missing and empty content are both rejected, because the default is "".
                        val pushMessageJson = data.getString("param_push_packet_content", "")
                        if (pushMessageJson.isNullOrEmpty()) {
                            LogManager.logFatal(TAG) { "[handleMessage] pushMessageJson is empty" }
                            return
                        }
                        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                            processPushPacket(pushMessageJson)
                        }
                    }
                    // The daemon puts the state value in arg1.
                    EnumPushMessageCmd.COMMAND_GET_CONNECTION_STATE_RESPONSE.value -> {
                        notifyPushConnectionState(msg.arg1)
                    }
                    // A missing error code reads as 0 through getInt.
                    EnumPushMessageCmd.COMMAND_CONNECT_ERROR.value -> {
                        notifyPushConnectError(
                            msg.data.getInt("param_push_connect_err_code"),
                            msg.data.getString("param_push_connect_err_msg")
                        )
                    }
                }
            }
        })

    /**
     * Recreated on each bindService call; clearDelayedTask cancels the instance most recently
     * stored.
     */
    private var mWatchDog: Runnable? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a single instance so that removeCallbacks in clearDelayedTask can cancel a pending
     * relaunch.
     */
    private var mRelaunchPushService: Runnable = Runnable { bindService() }

    private fun clearDelayedTask() {
        LogManager.logDebug(TAG) { "[clearDelayTask]" }
        mWatchDog?.let { mHandler.removeCallbacks(it) }
        mHandler.removeCallbacks(mRelaunchPushService)
    }

    /**
     * Type 1 is a single PushMessage delivered with isSync false; type 3 is a PushSyncResponse
     * whose data list is delivered with isSync true, so {"type":3,"data":[a,b]} yields one call
     * with both messages. A missing or other type is only logged, and exceptions are logged and
     * reported.
     */
    internal fun processPushPacket(pushMessageJson: String) {
        try {
            val pushMessageRoot = pushMessageJson.parseJsonNode()
            val type = pushMessageRoot.optIntOrNull("type")
            when (type) {
                1 -> {
                    LogManager.logWarning(TAG) { "[processPushPacket] push message" }
                    Gsons.DEFAULT.safelyFromJsonElementWithType<PushMessage>(pushMessageRoot, PushMessage::class.java)?.let {
                        filterAndNotifyPushMessage(listOf(it), false, PushSourceType.FoodyOnline)
                    }
                }
                3 -> {
                    LogManager.logWarning(TAG) { "[processPushPacket] response message" }
                    Gsons.DEFAULT.safelyFromJsonElementWithType<PushSyncResponse>(pushMessageRoot, PushSyncResponse::class.java)?.let {
                        it.data?.let { messages ->
                            filterAndNotifyPushMessage(
                                messages,
                                true,
                                PushSourceType.FoodyOnline
                            )
                        }
                    }
                }
                else -> {
                    LogManager.logDebug(TAG) {
                        "[processPushPacket] unknown type: $type"
                    }
                }
            }
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "[processPushPacket] ${e.message}" }
            GlobalErrorReporter.report(e)
        }
    }

    /**
     * The custom filter runs first, then messages without data or a body are dropped and the rest
     * are tagged with their source; listeners are still called even when nothing is left.
     */
    private fun filterAndNotifyPushMessage(
        pushMessageList: List<PushMessage>,
        isSync: Boolean,
        pushSourceType: PushSourceType
    ) {
        val filteredPushMessageList = pushMessageFilter.filterPushMessages(
            pushMessageList,
            isSync,
            pushSourceType
        ).filter {
            it.data != null && it.data?.body != null
        }.map { message ->
            SourcedPushMessage.fromPushMessage(message, pushSourceType)
        }
        notifyPushMessage(filteredPushMessageList, isSync)
    }

    private fun notifyPushConnectError(errorCode: Int?, msg: String?) {
        connectErrorListenerList.forEach {
            it.onPushConnectError(errorCode, msg)
        }
    }

    private fun notifyPushConnectionState(state: Int) {
        stateListenerList.forEach {
            it.onPushConnectionStateChanged(state)
        }
    }

    /**
     * Every listener receives the same list in registration order.
     */
    private fun notifyPushMessage(pushDetails: List<SourcedPushMessage>, isSync: Boolean) {
        pushMessageListenerList.forEach {
            it.onPushMessages(pushDetails, isSync)
        }
    }

    /**
     * Runs after connecting; with the replyTo set, the daemon's answers and later pushes reach
     * mClientMessenger.
     */
    private fun processBindSuccess() {
        mMessenger?.let {
            val message = PushMessageFactory.queryCacheMessage()
            message.replyTo = mClientMessenger
            safeSendRemoteMessage(message)
        }
    }

    /**
     * A RemoteException is logged and the message is lost; there is no retry.
     */
    private fun safeSendRemoteMessage(message: Message) {
        try {
            mMessenger?.send(message)
        } catch (e: RemoteException) {
            LogManager.logInfo(TAG) { "[safeSendRemoteMessage] ${e.message}" }
        }
    }

    /**
     * From Android S on, a refused foreground start is caught and flagged for onForeground; from O
     * to R the exception is not caught; before O a plain startService is used.
     */
    private fun safelyStartService() {
        LogManager.logDebug(TAG) { "safelyStartService" }
        mReStartServiceFlag.set(false)
        val context = mContext ?: return
        val intent = Intent(context, PushMessageDaemonService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                context.startForegroundService(intent)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                mReStartServiceFlag.set(true)
                LogManager.logInfo(TAG) { "start foreground service error. ${e.message}" }
                GlobalErrorReporter.report(e)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * Errors while stopping are logged and swallowed, so stopService always goes on to the second
     * service.
     */
    private fun safelyStopService(context: Context, intent: Intent) {
        try {
            context.stopService(intent)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "[safelyStopService] ${e.message}" }
        }
    }

    /**
     * Clears the restart flag so a later onForeground does not start the daemon again.
     */
    private fun stopService() {
        LogManager.logWarning(TAG) { "[stopService]" }
        mReStartServiceFlag.set(false)
        val context = mContext ?: return
        val intentDaemon = Intent(context, PushMessageDaemonService::class.java)
        safelyStopService(context, intentDaemon)

        val intentFallback = Intent(context, PushStubService::class.java)
        safelyStopService(context, intentFallback)
    }

    /**
     * Inner class so its callbacks can update mMessenger and use the shared handler.
     */
    inner class LocalServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            LogManager.logWarning(TAG) { "[onServiceConnected]" }
            // Cancels the watchdog because the connection arrived in time.
            clearDelayedTask()
            mMessenger = Messenger(service)
            processBindSuccess()
        }

        /**
         * Clears the messenger first so bindService does not return early when the relaunch fires
         * after RELAUNCH_INTERNAL (1 s).
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            LogManager.logWarning(TAG) { "[onServiceDisconnected] will retry to pull PushDaemonService" }
            mMessenger = null
            clearDelayedTask()
            mHandler.postDelayed(mRelaunchPushService, RELAUNCH_INTERNAL)
        }
    }

    companion object {
        const val TAG = "Push#PushMessageService"
        /**
         * Watchdog delay in milliseconds before an unconnected bind is restarted.
         */
        const val CHECK_INTERNAL = 10 * 1000L
        /**
         * Delay in milliseconds before rebinding after the daemon disconnects.
         */
        const val RELAUNCH_INTERNAL = 1000L
        /**
         * Key in the FCM data map that holds the push JSON.
         */
        const val KEY_FCM_MESSAGE = "msg"
    }
}
