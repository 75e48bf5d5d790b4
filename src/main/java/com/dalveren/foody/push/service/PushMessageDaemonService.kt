/*
 * Runs a bound Android service that relays traffic between an online push manager and a client
 * process over Messenger IPC. Client commands arrive as Message objects on a main-looper Handler,
 * which dispatches on msg.what to handlers that call connect, send, sync, mark-read and
 * notification operations on the push manager. In onCreate the service registers itself as the
 * manager's message, connection-state and connect-error listener, and sends packets and state
 * changes back through mClientMessenger, which a query command sets and onUnbind clears. While no
 * client messenger is set, incoming packets are queued and drained on the next query command. The
 * service keeps itself in the foreground under notification id 100; if Android 12 or later refuses
 * that, a flag makes the attempt repeat when the client reports the app in the foreground.
 */
package com.dalveren.foody.push.service

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.annotation.MainThread
import androidx.core.app.NotificationCompat
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.push.getCommandName
import app.push.PushMessageFactory
import app.services.SpearServiceLoader
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.foody.push.core.IOnlinePushManager
import com.dalveren.foody.push.core.IPushConnectErrorListener
import com.dalveren.foody.push.core.IPushConnectionStateListener
import com.dalveren.foody.push.core.IPushMessageListener
import com.dalveren.foody.push.core.message.PushItem
import com.dalveren.foody.push.service.EnumPushMessageCmd.*
import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class PushMessageDaemonService : Service(), IPushMessageListener, IPushConnectionStateListener, IPushConnectErrorListener {

    /**
     * Captures the generic type List<PushItem> so Gson builds PushItem elements instead of generic
     * maps when parsing the read-items JSON.
     */
    private class PushItemListTypeToken : TypeToken<List<PushItem>>()

    /**
     * Set by the query command and cleared in onUnbind, but read by the push manager callbacks, so
     * it is volatile; null means there is no client to deliver to, and every sender checks it.
     */
    @Volatile
    private var mClientMessenger: Messenger? = null
    /**
     * Wraps mClientCmdHandler; it is created in onCreate and handed out by onBind, so every bound
     * client talks to the same handler.
     */
    private lateinit var mServiceMessenger: Messenger

    /**
     * True only after startForeground was refused on Android 12 or later; each new attempt resets
     * it first.
     */
    private var needStartForeground = false
    // messages received while no client is bound; flushed on the next query command
    private val pendingMessageQueue: Queue<String> = ConcurrentLinkedQueue()

    /**
     * Resolved once when the service is constructed and may be null; every use goes through ?., so
     * commands become no-ops without a manager.
     */
    private val pushManager: IOnlinePushManager? =
        SpearServiceLoader.getService(IOnlinePushManager::class.java)

    /**
     * Bound to the main looper, so commands are handled one at a time in the order they arrive.
     */
    private val mClientCmdHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val pushCmd = msg.what
            LogManager.logDebug("Push#PushMessageDaemonService") {
                "[handleMessage] ${getCommandName(pushCmd)}"
            }
            // Command codes that match none of these branches are only logged.
            if (pushCmd == COMMAND_SYNC_REQUEST_MESSAGE.value) {
                processSyncRequestCommand(msg)
            } else if (pushCmd == COMMAND_CLIENT_UPLOAD_MESSAGE.value) {
                processSendCommand(msg)
            } else if (pushCmd == COMMAND_SET_PUSH_SERVICE_NOTIFY.value) {
                processSetPushServiceNotifyCommand(msg)
            } else if (pushCmd == COMMAND_QUERY_CACHE_MESSAGE.value) {
                processQueryCommand(msg)
            } else if (pushCmd == COMMAND_GET_CONNECTION_STATE_REQUEST.value) {
                // With no manager there is no reply; otherwise the current state is sent back only
                // if a client messenger is already registered.
                val state = pushManager?.state ?: return
                onPushConnectionStateChanged(state)
            } else if (pushCmd == COMMAND_RECONNECT.value || pushCmd == COMMAND_CONNECT.value || pushCmd == COMMAND_DISCONNECT.value) {
                processConnectionCommand(msg)
            } else if (pushCmd == COMMAND_PUSH_READ.value) {
                processPushReadCommand(msg)
            } else if (pushCmd == COMMAND_APP_STATE_CHANGED.value) {
                processAppStateChangedCommand(msg)
            }
        }
    }

    @MainThread
    private fun processAppStateChangedCommand(msg: Message) {
        // A Bundle without param_app_state gives 0 from getInt, so only an explicit 1 counts, and
        // only after an earlier foreground start was refused.
        val appState = msg.data?.getInt("param_app_state") ?: return
        LogManager.logDebug("Push#PushMessageDaemonService") { "receive app state changed message from main process. appState=$appState" }

        // 1: app moved to foreground
        if (appState == 1 && needStartForeground) {
            LogManager.logWarning("Push#PushMessageDaemonService") { "on foreground. need to start foreground again." }
            safelyStartForeground()
        }
    }

    private fun processConnectionCommand(msg: Message) {
        // The URL is optional; when present it is set on the manager before the connect,
        // disconnect or reconnect call.
        val url: String? = msg.data.getString("param_url")
        if (url != null) {
            pushManager?.url = url
        }
        val cmd = msg.what
        when {
            cmd == COMMAND_CONNECT.value -> pushManager?.connect()
            cmd == COMMAND_DISCONNECT.value -> pushManager?.disconnect()
            cmd == COMMAND_RECONNECT.value -> pushManager?.reconnect()
        }
    }

    private fun processSetPushServiceNotifyCommand(msg: Message) {
        // arg1 carries the small icon resource id, and a missing title or content becomes an empty
        // string; this also restarts the foreground notification.
        showForegroundNotification(
            msg.arg1,
            msg.data?.getString("param_notify_title") ?: "",
            msg.data?.getString("param_notify_content") ?: ""
        )
    }

    private fun processPushReadCommand(msg: Message) {
        // Expects a JSON array of PushItem objects; a null or blank string is logged and dropped.
        val pushItemStr = msg.data?.getString("param_push_read_items")
        if (pushItemStr.isNullOrBlank()) {
            LogManager.logFatal("Push#PushMessageDaemonService") { "[processPushReadCommand] didn't got pushItemStr" }
            return
        }
        // Any parse failure, not only a syntax error, aborts the command.
        val parcelableArray: List<*>? = try {
            Gsons.defaultGson.fromJson(pushItemStr, PushItemListTypeToken().getType())
        } catch (e: Exception) {
            LogManager.logFatal("Push#PushMessageDaemonService") { "[processPushReadCommand] error:$e" }
            return
        }
        if (parcelableArray.isNullOrEmpty()) {
            LogManager.logFatal("Push#PushMessageDaemonService") { "[processPushReadCommand] parcelableArray is empty" }
            return
        }
        val pushItemArray: MutableList<PushItem> = ArrayList()
        // Elements that are not PushItem are skipped, so a parsed array such as [item, null, item]
        // yields two items.
        for (item in parcelableArray) {
            pushItemArray.add(item as? PushItem ?: continue)
        }
        val result: Boolean? = pushManager?.reqPushRead(pushItemArray)
        // Per-item seq_id and read_type details are logged only while the app is in the
        // foreground; otherwise only the count is logged, under the label seq.
        if (AppContextHolder.isForeground) {
            LogManager.logDebug("Push#PushMessageDaemonService") {
                "[processPushReadCommand] seq=${pushItemArray.size} result=$result array=${pushItemArray.joinToString(
                    transform = {
                        "(${it.seq_id},${it.read_type})"
                    }
                )}"
            }
        } else {
            LogManager.logWarning("Push#PushMessageDaemonService") { "[processPushReadCommand] seq=${pushItemArray.size} result=$result" }
        }
    }

    private fun processQueryCommand(msg: Message) {
        LogManager.logWarning("Push#PushMessageDaemonService") { "[processQueryCommand] sendQueueSize: ${pendingMessageQueue.size}" }
        // The query command is how a client registers: its replyTo becomes the target for all
        // later packets and state replies.
        mClientMessenger = msg.replyTo

        if (pendingMessageQueue.size > 0) {
            var message: String
            // Drains in FIFO order; poll can still return null if another thread emptied the queue
            // after peek, which the continue absorbs.
            while (pendingMessageQueue.peek() != null) {
                message = pendingMessageQueue.poll() ?: continue
                sendPushPacketToMainProcess(message)
            }
        }
        // After the flush the client also gets the current connection state, unless there is no
        // manager.
        onPushConnectionStateChanged(pushManager?.state ?: return)
    }

    private fun processSendCommand(msg: Message) {
        // arg1 is passed through as the business type of the upload.
        val bizType: Int = msg.arg1
        msg.data?.let { data ->
            val uploadContent = data.getString("param_data_content", "")
            if (uploadContent.isNullOrEmpty()) {
                return
            }

            try {
                val jsonObject = Gsons.defaultGson.fromJson(uploadContent, JsonObject::class.java)
                pushManager?.send(bizType, jsonObject)
            } catch (e: JsonSyntaxException) {
                LogManager.logDebug("Push#PushMessageDaemonService") { "${e.message}" }
                GlobalErrorReporter.report(e)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        LogManager.logWarning("Push#PushMessageDaemonService") { "[onBind]" }
        return mServiceMessenger.binder
    }

    /**
     * Enters the foreground before building the messenger and registering listeners, so callbacks
     * can arrive only after the handler exists.
     */
    override fun onCreate() {
        super.onCreate()
        LogManager.logWarning("Push#PushMessageDaemonService") { "[onCreate] initForeground here" }
        safelyStartForeground()
        mServiceMessenger = Messenger(this.mClientCmdHandler)
        pushManager?.pushMessageListener = this
        pushManager?.pushConnectionStateListener = this
        pushManager?.pushConnectErrorListener = this
    }

    /**
     * Each listener is cleared only if it still points to this instance, so one set by another
     * owner is left alone; the connection is then closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogManager.logWarning("Push#PushMessageDaemonService") { "[onDestroy]" }
        if (pushManager?.pushMessageListener == this) {
            pushManager?.pushMessageListener = null
        }
        if (pushManager?.pushConnectionStateListener == this) {
            pushManager?.pushConnectionStateListener = null
        }
        if (pushManager?.pushConnectErrorListener == this) {
            pushManager?.pushConnectErrorListener = null
        }
        pushManager?.disconnect()
    }

    /**
     * Errors are forwarded even when no client is registered, in which case the send does nothing.
     */
    override fun onPushConnectError(errorCode: Int?, errorMsg: String?) {
        safeSendRemoteMessage(PushMessageFactory.connectErrorMessage(errorCode, errorMsg))
    }

    override fun onPushConnectionStateChanged(state: Int) {
        if (mClientMessenger == null) {
            return
        }
        safeSendRemoteMessage(PushMessageFactory.connectionStateResponseMessage(state))
    }

    /**
     * With no client, the packet is queued and a PushStubService start is requested; if that start
     * throws, the packet stays queued.
     */
    override fun onPushMessageReceived(message: String) {
        if (mClientMessenger == null) {
            LogManager.logWarning("Push#PushMessageDaemonService") { "[onPushMessageReceived] mClientMessenger is null" }
            pendingMessageQueue.offer(message)
            try {
                startService(Intent(this, PushStubService::class.java))
            } catch (e: Exception) {
                LogManager.logInfo("Push#PushMessageDaemonService") { "startService exception " + e.message }
            }
        } else {
            LogManager.logWarning("Push#PushMessageDaemonService") { "[onPushMessageReceived] send to main ${message.length} bytes" }
            sendPushPacketToMainProcess(message)
        }
    }

    override fun onRebind(intent: Intent?) {
        LogManager.logWarning("Push#PushMessageDaemonService") { "[onRebind]" }
        super.onRebind(intent)
    }

    /**
     * An intent may carry a ready-made Message under "notification", which is handled like the
     * set-notify command; otherwise the default notification is used.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogManager.logWarning("Push#PushMessageDaemonService") { "[onStartCommand]" }
        val notificationMessage: Message? = intent?.getParcelableExtra("notification")
        if (notificationMessage != null) {
            processSetPushServiceNotifyCommand(notificationMessage)
        } else {
            safelyStartForeground()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning true makes the system call onRebind on later binds; clearing the messenger sends
     * new packets to the pending queue.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        LogManager.logWarning("Push#PushMessageDaemonService") { "[onUnbind]" }
        mClientMessenger = null
        return true
    }

    /**
     * seqId is required; a missing channel or count comes back as 0 from getInt.
     */
    private fun processSyncRequestCommand(msg: Message) {
        val data = msg.data
        if (data != null) {
            val seqId = data.getString("seqId")
            val channel = data.getInt("channel")
            val pageCount = data.getInt("count")
            if (seqId != null) {
                pushManager?.sync(seqId, channel, pageCount)
            }
        }
    }

    /**
     * A RemoteException, such as from a client process that has died, is logged and reported, and
     * the messenger is kept as it is.
     */
    private fun safeSendRemoteMessage(message: Message) {
        try {
            mClientMessenger?.send(message)
        } catch (e: RemoteException) {
            LogManager.logInfo("Push#PushMessageDaemonService") { "[safeSendRemoteMessage] " + e.message }
            GlobalErrorReporter.report(e)
        }
    }

    @MainThread
    private fun safelyStartForeground() {
        // Reset before the attempt so that a refusal inside startForeground sets it again.
        needStartForeground = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "PushMessageService",
                "PushMessageService",
                NotificationManager.IMPORTANCE_HIGH
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, "PushMessageService")
        // Uses the app's own icon and no title or text, unlike showForegroundNotification.
        builder.setSmallIcon(applicationInfo.icon)
        startForeground(builder)
    }

    private fun startForeground(builder: NotificationCompat.Builder) {
        // From Android 12 a refusal is caught and flags a retry; on older versions any exception
        // propagates to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Id 100 is shared by both notifications, so either call replaces the same
                // ongoing notification.
                startForeground(100, builder.build())
            } catch (e: ForegroundServiceStartNotAllowedException) {
                // retried once the app reports it is in the foreground again
                needStartForeground = true
                LogManager.logInfo("Push#PushMessageDaemonService") { "start foreground error. " + e.message }
                GlobalErrorReporter.report(e)
            }
        } else {
            startForeground(100, builder.build())
        }
    }

    private fun sendPushPacketToMainProcess(message: String) {
        // Packets sent here with no client registered are dropped, not queued;
        // onPushMessageReceived does the queuing before it calls this.
        if (mClientMessenger == null) {
            LogManager.logWarning("Push#PushMessageDaemonService") { "[sendPushPacketToMainProcess] mClientMessenger is null" }
            return
        }
        safeSendRemoteMessage(PushMessageFactory.pushPacketMessage(message))
    }

    private fun showForegroundNotification(icon: Int, title: String, content: String) {
        // Same channel id as safelyStartForeground but with default importance; both builders post
        // to the channel "PushMessageService".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("PushMessageService", "PushMessageService", NotificationManager.IMPORTANCE_DEFAULT)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this, "PushMessageService")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setSmallIcon(icon)
        }
        builder.setContentTitle(title)
        builder.setContentText(content)
        startForeground(builder)
    }
}
