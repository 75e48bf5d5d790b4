/*
 * Handles pushes saying an order was edited: each message is parsed, dropped if it has no body,
 * cannot be parsed or is expired, and otherwise turned into an edited-order dialog and a system
 * notification. Every path through onPushDetail marks the push read. If dialogs cannot be shown
 * yet, the edit is cached as a database row instead. When ShowDialogConditionChecker later calls
 * onShow, a batch of cached rows is read back and shown. The mutex serializes cache inserts
 * against the read-and-clear step, so a row cannot be written between the read and the delete.
 */
package com.dalveren.foody.driver.order.push.edit

import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.ConfirmDialogPriority
import com.dalveren.foody.driver.order.ForceNotifyManager
import com.dalveren.foody.driver.order.OrderConfirmDialogManager
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.push.PushProcessor
import app.concurrent.HandlerDispatchers
import app.config3.DeepLinks
import app.db.OrderEditEntity
import delivery.OrderEditInfo
import delivery.toOrderEditInfo
import dialog.ConfirmDialogInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.notification.push.PushDetailListener
import app.log3.LogManager
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData
import app.notify.UrlNotificationHandler
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import app.push.SourcedPushMessage
import app.util.LazyFactory
import vn.foody.delivery.R

private const val TAG = "OrderEditProcessor"

class OrderEditProcessor : PushDetailListener, ShowDialogConditionChecker.ShowDialogListener {

    /**
     * Shared by handleOrderEdited and showCacheDialog, and held around each orderEditDao access.
     */
    private val mutex by LazyFactory.create { Mutex() }

    /**
     * Registers this instance so that the checker's onShow callback can replay cached edits.
     */
    init {
        ShowDialogConditionChecker.addObserver(this)
    }

    override fun onShow() {
        showCacheDialog()
    }

    override fun onPushDetail(message: SourcedPushMessage, confirmed: Boolean) {
        // With no body there is nothing to parse, so the push is only marked read.
        val rawData = message.data?.body
        if (rawData == null) {
            LogManager.logInfo(TAG) { "ignore this order edited push because it's invalid." }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    message,
                    confirmed
                )
            )
            return
        }
        // The parse is done with the default Gson instance, and a null result means the body did
        // not match OrderEditInfo.
        val data =
            Gsons.defaultGson.safelyFromJsonElement<OrderEditInfo>(rawData, OrderEditInfo::class.java)
        if (data == null) {
            LogManager.logInfo(TAG) { "ignore this order edited push because parse it failed." }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    message,
                    confirmed
                )
            )
            return
        }

        val createdTimeStr = message.data?.create_time
        // A missing or non-numeric create_time becomes 0, and that 0 is what the expiry check
        // receives.
        val createdTime = createdTimeStr?.safelyToLong() ?: 0L

        if (OrderUtils.isOrderPushMessageExpired(createdTime)) {
            LogManager.logInfo(TAG) { "ignore this order edited push because it is expired." }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    message,
                    confirmed
                )
            )
            return
        }

        LogManager.logWarning(TAG) { "receive a order edited push. orderId = ${data.orderInfo?.id}." }
        // The push is marked read once handleOrderEdited returns, which can be before the
        // coroutine it launches has run.
        handleOrderEdited(
            data,
            createdTime,
            message.seqId,
            message.sourceType.type
        )
        PushProcessor.markPushRead(
            PushProcessor.buildPushItem(
                message,
                confirmed
            )
        )
    }

    /**
     * Returns without any effect if the delivery, order or store id is null, because all three are
     * needed for the cached row. Otherwise it works on the main dispatcher, where it forces a
     * notification, then either shows the dialog at once or caches the edit. A notification is
     * shown in both cases.
     */
    private fun handleOrderEdited(
        data: OrderEditInfo,
        createdTime: Long,
        seqId: String?,
        pushSource: Int?,
    ) {
        val deliveryId = data.deliveryInfo?.id ?: return
        val orderId = data.orderInfo?.id ?: return
        val storeId = data.storeInfo?.id ?: return
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            ForceNotifyManager.forceNotify()
            if (ShowDialogConditionChecker.isConditionMet) {
                LogManager.logWarning(TAG) { "can show edited order dialog because condition met." }
                showDialog(data)
            } else {
                LogManager.logWarning(TAG) { "can't show edited order dialog because condition is not met. " }
                // The status 0 here matches the 0 that loadCachedOrders passes to
                // findPendingEdits. The -1 pickup sequence is the same "none" value that
                // showDialog checks for.
                val orderEditEntity = OrderEditEntity(
                    deliveryId = deliveryId,
                    orderId = orderId,
                    storeId = storeId,
                    createTime = createdTime,
                    status = 0,
                    pickupSeq = data.orderInfo?.pickUpSeq ?: -1
                )
                withContext(HandlerDispatchers.immediateDispatcher) {
                    // Holding the lock keeps this insert from landing between showCacheDialog's
                    // load and its deleteAll.
                    mutex.withLock {
                        DB.currentUserDB?.orderEditDao()?.insert(orderEditEntity)
                    }
                }
            }
            showNotification(
                data,
                seqId,
                pushSource
            )
        }
    }

    /**
     * Asks the DAO for at most limit rows with status 0 against the expiry threshold from
     * OrderUtils. Returns null when there is no current user database.
     */
    @WorkerThread
    private fun loadCachedOrders(limit: Int): List<OrderEditEntity>? {
        return DB.currentUserDB?.orderEditDao()?.findPendingEdits(
            0,
            OrderUtils.getExpireThreshold(),
            limit
        )
    }

    private fun showCacheDialog() {
        LogManager.logInfo(TAG) {
            "on condition met, try to show cache edited order dialog in batches. "
        }
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            // Read one batch of cached edits, then clear the cache.
            val orderEditDataList = mutex.withLock {
                val orderEditDataList = loadCachedOrders(10)
                // This runs inside the same lock as the load, so no edit can be inserted between
                // the read and the delete.
                DB.currentUserDB?.orderEditDao()?.deleteAll()
                orderEditDataList
            }
            // Covers both a missing database (null) and a cache with no pending rows.
            if (orderEditDataList.isNullOrEmpty()) {
                LogManager.logInfo(TAG) {
                    "there is no edited order dialog need to show."
                }
                return@launch
            }
            LogManager.logWarning(TAG) { "there is ${orderEditDataList.size} edited order dialog need to show." }
            // Each cached row is turned back into an OrderEditInfo and shown in cache order on the
            // main dispatcher.
            withContext(HandlerDispatchers.mainDispatcher) {
                orderEditDataList.forEach {
                    showDialog(it.toOrderEditInfo())
                }
            }
        }
    }

    /**
     * A null order id is passed on as "". The dialog is built inside the lambda given to
     * OrderConfirmDialogManager at LOW priority, so the manager decides whether and when it is
     * built.
     */
    private fun showDialog(
        data: OrderEditInfo,
    ) {
        LogManager.logWarning(TAG) { "show order edited dialog. " }
        val orderId = data.orderInfo?.id ?: ""
        OrderConfirmDialogManager.tryShowOrderDialog(
            orderId,
            ConfirmDialogPriority.LOW
        ) {
            val pickupSeq = data.orderInfo?.pickUpSeq ?: -1
            // For example, pickUpSeq 42 gives "#42" in the title, while a missing sequence (-1)
            // leaves the code empty.
            val orderCode = if (pickupSeq == -1) "" else "#${pickupSeq}"
            val title =
                AppContextHolder.getContext()
                    .getString(R.string.order_edited_title, orderCode)
            val content =
                AppContextHolder.getContext().getString(R.string.order_edited_dialog_content)
            val txt = AppContextHolder.getContext().getString(R.string.ok)
            val dialogInfo = ConfirmDialogInfo(
                title = title,
                iconType = 1,
                content = content,
                positiveTxt = txt,
                dialogType = 2
            )

            // The order id is passed along with the dialog info as the third PopRequest argument.
            val request = PopRequest(
                "EditOrderDialog",
                dialogInfo,
                orderId
            )
            ActivityPopWrapper().showPop(request)
        }
    }

    /**
     * Builds the same title as showDialog and shows a notification whose tap target depends on
     * which ids are present.
     */
    private fun showNotification(
        data: OrderEditInfo,
        seqId: String?,
        pushSource: Int?,
    ) {
        LogManager.logWarning(TAG) { "show notification for order edited." }
        val pickupSeq = data.orderInfo?.pickUpSeq ?: -1
        val orderCode = if (pickupSeq == -1) "" else "#$pickupSeq"
        val title =
            AppContextHolder.getContext().getString(R.string.order_edited_title, orderCode)
        val content = Utils.getResString(R.string.order_edited_noti_content)
        val deliveryId = data.deliveryInfo?.id
        val orderId = data.orderInfo?.id
        val storeId = data.storeInfo?.id
        // If any of the three ids is null or blank, the notification opens the driver home link.
        // Otherwise it opens the ongoing detail URL built from all three ids.
        val url = if (deliveryId.isNullOrBlank() || orderId.isNullOrBlank() || storeId.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "generate deeplink url for order edited failed. deliveryId = $deliveryId, orderId = $orderId, storeId=$storeId." }
            DeepLinks.getDriverHomeLink()
        } else {
            ChatUtils.buildOngoingDetailUrl(
                deliveryId,
                orderId,
                storeId,
                1
            )
        }
        // The report info carries the push source and seqId from the original message, tagged with
        // type "edit_order".
        UrlNotificationHandler.showNotifyMessage(
            NotificationData<PlatformSystemData?>(
                title = title,
                content = content,
                data = PlatformSystemData(url),
                reportInfo = NotificationReportInfo(
                    sourceType = pushSource,
                    seqId = seqId,
                    type = "edit_order"
                ),
            )
        )
    }
}
