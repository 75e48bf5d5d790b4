/*
 * Routes incoming push traffic from three sources to listeners registered at runtime: FCM
 * notifications, channel push messages and core-server notifications. Registration methods fill
 * one collection per source: a queue for FCM, a sparse array of queues keyed by channel number,
 * and a multi-queue map keyed by task name or notification code. Each receive method logs, then
 * calls every listener in the matching collection. Read and ack requests are launched as
 * coroutines, so the caller never waits for them.
 */
package com.dalveren.foody.driver.push

import android.util.SparseArray
import app.chat.MsgAckRequest
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.deeplink.toJson
import app.log3.LogManager
import app.notification.push.FcmNotiListener
import app.notification.push.MultiQueueMap
import app.notification.push.NotificationPayload
import app.notification.push.PushActionLogger
import app.notification.push.PushDetailListener
import app.ntp.NtpTimeProvider
import app.push.SourcedPushMessage
import app.services.SpearServiceLoader
import com.dalveren.app.network.processors.notification.NotificationProcessor
import com.dalveren.app.store.UISettingStore
import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage
import com.dalveren.foody.driver.react.module.spp.NotiRegisterModule
import com.dalveren.foody.push.core.message.PushItem
import com.dalveren.foody.push.core.message.PushMessage
import com.dalveren.foody.push.service.IPushMessageService
import com.dalveren.foody.push.service.PushSourceType
import com.dalveren.protocol.action.Notification
import report.ReporterImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue

object PushProcessor : IPushMessageService.PushMessageListener, FcmNotiListener, NotificationProcessor.NotificationListener {

    private const val TAG = "Push#PushProcessor"
    /**
     * Keyed by channel number. Queues are created lazily on first registration, so a channel
     * nobody registered for has no entry and its messages reach no listener.
     */
    private var channelProcessors = SparseArray<ConcurrentLinkedQueue<PushDetailListener>>()
    private val fcmNotiProcessors = ConcurrentLinkedQueue<FcmNotiListener>()
    /**
     * Keyed either by a task name or by the decimal text of a notification code, so one
     * notification can reach two different queues.
     */
    private var notiProcessorsByKey = MultiQueueMap<String, NotificationPayload>()

    override fun onFcmNotification(fcmNotiMessage: FcmNotiMessage) {
        // The full JSON is logged only while the app is in the foreground; in the background only
        // the trace id is logged.
        if (AppContextHolder.accessors.isForeground()) {
            LogManager.logDebug(TAG) { "[receive][noti] ${fcmNotiMessage.toJson()}" }
        } else {
            LogManager.logWarning(TAG) { "[receive][noti] ${fcmNotiMessage.traceId}" }
        }

        // Listeners run synchronously on the caller's thread, in the order they were added.
        for (p in fcmNotiProcessors) {
            p.onFcmNotification(fcmNotiMessage)
        }
    }

    override fun onPushMessages(pushDetails: List<SourcedPushMessage>, needSyncRead: Boolean) {
        ReporterImpl.onPushDetails(pushDetails, needSyncRead)

        // when syncing read, only the last channel 3 message is dispatched,
        // the others are just marked as read
        if (needSyncRead) {
            // A missing channel counts as 0, so such messages never match here.
            val matchChatMessage = pushDetails.filter {
                val channel = (it.data?.channel ?: 0).toInt()
                channel == 3
            }
            // Example: channel-3 messages with seq ids a, b and c arrive. Only c is dispatched,
            // with needSyncRead true. The PushItems for a and b get flag 1 and are sent as read.
            matchChatMessage.lastOrNull()?.let { lastCollectLogPush ->
                // process the last one
                channelProcessors[3]?.forEach { processor ->
                    processor.onPushDetail(lastCollectLogPush, true)
                }
                // request to sync read the rest of the messages
                val matchChatMessageMutable = matchChatMessage.toMutableList().apply {
                    remove(lastCollectLogPush)
                }
                // Messages without data or seq_id are left out of the read request.
                val unreadPushItems = matchChatMessageMutable.mapNotNull {
                    buildPushItem(it, true)
                }
                markPushRead(unreadPushItems)
                LogManager.logDebug(TAG) {
                    "[receive][food] ${getSourceLabel(lastCollectLogPush.sourceType)} sync pull log, process=${lastCollectLogPush.data?.seq_id}, skip=${unreadPushItems.map { it.seq_id }}"
                }
            }
        }

        // Channel 3 is dropped here only during a read sync, because the block above already
        // handled it. A message with no channel passes this filter but is skipped below.
        val toProcessPushMessage = pushDetails.filter {
            !(it.data?.channel?.toInt() == 3 && needSyncRead)
        }
        toProcessPushMessage.forEach testForeach@{
            // A message without a channel is skipped without any log line.
            val channel = it.data?.channel ?: return@testForeach
            LogManager.logWarning(TAG) {
                "[receive][food] ${getSourceLabel(it.sourceType)} id=${it.data?.seq_id} channel=$channel"
            }
            channelProcessors[channel]?.forEach { processor ->
                processor.onPushDetail(it, needSyncRead)
            }
        }
    }

    override fun onNotification(notification: Notification) {
        LogManager.logWarning(TAG) {
            "[receive][CoreServer] code=${notification.noticode} task=${notification.task_name} cTime=${notification.ctime}"
        }

        // The creation time is stored as an Int.
        UISettingStore.lastNotiPushRcvdTs = notification.ctime.toInt()

        // The ack is launched on the IO dispatcher before any processing and is never awaited.
        val ackReq = MsgAckRequest(notification.id, 0L)
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            ackReq.dispatch()
        }

        PushActionLogger.reportNotification(notification)
        NotiRegisterModule.checkIfNeedEmitToRn(notification)

        // Task name and code dispatch independently. A task "x" with code 5 reaches the queues for
        // both "x" and "5".
        notification.task_name?.let {
            if (it.isNotEmpty()) {
                LogManager.logDebug(TAG) { "[receive][CoreServer] process based on taskName" }
                notiProcessorsByKey.queueFor(it).forEach { processor ->
                    processor.applyNotification(notification)
                }
            }
        }

        // Code 0 means no code-based dispatch.
        if (notification.noticode != 0) {
            LogManager.logDebug(TAG) { "[receive][CoreServer] process based on notiCode" }
            notiProcessorsByKey.queueFor("${notification.noticode}").forEach { processor ->
                processor.applyNotification(notification)
            }
        }
    }

    /**
     * A null item is ignored. If no push service is found, nothing is sent.
     */
    fun markPushRead(pushItem: PushItem?) {
        pushItem ?: return

        GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
            SpearServiceLoader.getService(IPushMessageService::class.java)?.reqPushRead(listOf(pushItem))
        }
    }

    fun markPushRead(pushItems: List<PushItem>?) {
        if (pushItems.isNullOrEmpty()) return

        GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
            SpearServiceLoader.getService(IPushMessageService::class.java)?.reqPushRead(pushItems)
        }
    }

    /**
     * The when covers every PushSourceType, so adding a new type needs a branch here.
     */
    private fun getSourceLabel(sourceType: PushSourceType): String {
        return when (sourceType) {
            PushSourceType.NotiSSOffline,
            PushSourceType.FoodyOffline,
            -> "offline"

            PushSourceType.NotiSSOnline,
            PushSourceType.FoodyOnline,
            -> "online"
        }
    }

    fun registerNotiProcessor(processor: NotificationPayload) {
        // A processor with neither content nor a non-zero defaultType has no key and is not
        // registered.
        if (processor.getContent().isNullOrEmpty() && processor.defaultType == 0) {
            return
        }

        // Content, when present, takes priority as the key over defaultType.
        if (processor.getContent().isNullOrEmpty()) {
            notiProcessorsByKey.enqueueUnique(processor.defaultType.toString(), processor)
        } else {
            notiProcessorsByKey.enqueueUnique(processor.getContent().toString(), processor)
        }
    }

    fun registerFcmNotiProcessor(processor: FcmNotiListener) {
        LogManager.logDebug(TAG) { "[registerFcmNotiProcessor] start" }
        // Processors already in the queue, by equals, are not added twice.
        if (fcmNotiProcessors.contains(processor).not()) {
            fcmNotiProcessors.add(processor)
        }
    }

    fun registerChannelProcessor(channel: Int, processor: PushDetailListener) {
        // init channel processor set if need
        if (channelProcessors[channel] == null) {
            channelProcessors.put(channel, ConcurrentLinkedQueue())
        }

        // processor set by channel
        val processors = channelProcessors[channel]
        if (processors != null && !processors.contains(processor)) {
            processors.add(processor)
        }
    }

    /**
     * Returns null if the message, its data or its seq_id is missing. Otherwise the seq_id becomes
     * the item's id.
     */
    internal fun buildPushItem(message: PushMessage?, needSyncRead: Boolean): PushItem? {
        return message?.data?.let {
            it.seq_id?.let { seqId ->
                val creatTime = message?.data?.create_time
                return@let seqId.createPushItem(needSyncRead, creatTime)
            }
        }
    }

    private fun String.createPushItem(
        needSyncRead: Boolean,
        creatTime: String? = null,
    ): PushItem {
        // NTP time is read once and used both as the fallback create time and as the item's fourth
        // field.
        val ntpNow = NtpTimeProvider.getNtpTime().toString()
        return PushItem(this, needSyncRead.toPushFlag(), creatTime ?: ntpNow, ntpNow)
    }

    /**
     * true becomes 1 and false becomes 2, so sync-read items carry flag 1.
     */
    private fun Boolean.toPushFlag(): Int {
        return if (this) {
            1
        } else {
            2
        }
    }
}
