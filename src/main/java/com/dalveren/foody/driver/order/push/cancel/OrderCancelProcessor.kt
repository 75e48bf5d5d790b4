/*
 * Handles order-cancel pushes: each push is checked, parsed into OrderCancelInfo and acknowledged
 * with PushProcessor.markPushRead, while a coroutine refreshes deliveries and then stores the
 * cancel in orderCancelDao as STATUS_NEW. If ShowDialogConditionChecker reports its condition met,
 * the row is set to STATUS_POPPED and the cancel dialog is shown at once. Otherwise only a
 * notification and a sound play, and the row waits. When the checker later calls onShow, pending
 * STATUS_NEW rows within the expiry threshold are marked popped and each is shown as a dialog.
 * LOCK serialises each of these database blocks, and the object registers as the checker's
 * observer when first initialised.
 */
package com.dalveren.foody.driver.order.push.cancel

import android.annotation.SuppressLint
import android.content.DialogInterface
import app.cancel.CancelledDelivery as CanceledDelivery
import app.cancel.OrderCancelInfo
import app.db.OrderCancelEntity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.driver.KsonTypeAdapterFactory
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.conditiontask.internal.utils.launchImmediate as launchGlobalA
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.ConfirmDialogPriority
import com.dalveren.foody.driver.order.ForceNotifyManager
import com.dalveren.foody.driver.order.OrderConfirmDialogManager
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import com.dalveren.foody.driver.push.PushProcessor
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import dialog.ConfirmDialogInfo
import app.errorreport.GlobalErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import notification2.NotificationData
import notification2.NotificationReportInfo
import app.notify.EmptyNotificationHandler
import order2.buildSummary
import order2.formatStatusText
import app.popup3.PopRequest
import app.popup.PopupController
import zr.ActivityPopWrapper
import app.notification.push.PushDetailListener
import app.push.SourcedPushMessage
import app.services.SpearServiceLoader
import app.util.LazyFactory
import vn.foody.delivery.R

object OrderCancelProcessor : PushDetailListener, ShowDialogConditionChecker.ShowDialogListener {

    private const val TAG = "OrderCancelProcessor"

    /**
     * Row status for a cancel that is stored but not yet shown as a dialog;
     * queryDbAndPopUpCancelOrder only picks rows with this value.
     */
    private const val STATUS_NEW = 0

    /**
     * Row status once a dialog has been started for the cancel; it is set before showing, so a
     * later onShow does not pop the same cancel again.
     */
    private const val STATUS_POPPED = 1

    /**
     * Looked up lazily; if no service is found it stays null, and showCancelOrderDialog then skips
     * the React Native event through the safe call.
     */
    private val reactService : IReactService? by LazyFactory.create {
        SpearServiceLoader.getService(IReactService::class.java)
    }

    /**
     * Guards each block that reads or writes orderCancelDao, so the insert and update in
     * showNotiOrPopUp and the find-then-mark in queryDbAndPopUpCancelOrder do not interleave
     * inside a block.
     */
    private val LOCK = Any()

    /**
     * One parser serves both push bodies and the cancelInfo JSON stored in the database, so both
     * sides use the same KsonTypeAdapterFactory rules.
     */
    private val gson : Gson by LazyFactory.create {
        GsonBuilder().apply {
            registerTypeAdapterFactory(KsonTypeAdapterFactory)
        }.create()
    }

    /**
     * Runs on first access of the object; from then on onShow is called when the dialog condition
     * becomes met.
     */
    init {
        ShowDialogConditionChecker.addObserver(this)
    }

    /**
     * Every exit, including the successful one, calls markPushRead, so a push is acknowledged
     * whether it was dropped or accepted. On success the ack happens right after the coroutine is
     * launched, not after it finishes.
     */
    override fun onPushDetail(pushMessage: SourcedPushMessage, isSync: Boolean) {
        val channel = pushMessage.data?.channel
        if (channel == null) {
            reportNonFatal("OrderCancel push error, [channelId] is null")
            PushProcessor.apply {
                markPushRead(buildPushItem(pushMessage, isSync))
            }
            return
        }
        val body = pushMessage.data?.body
        if (body == null) {
            reportNonFatal("OrderCancel push error, [push data body] is null")
            PushProcessor.apply {
                markPushRead(buildPushItem(pushMessage, isSync))
            }
            return
        }
        // A missing or unparseable create_time becomes 0L before the expiry check.
        val createTime = pushMessage.data?.create_time?.safelyToLong() ?: 0L
        val seqId: String? = pushMessage.data?.seq_id

        // Channel and body are logged only while the app is in the foreground.
        if (AppContextHolder.isForeground()) {
            LogManager.logDebug(TAG) {
                "onPushMessageReceived: channel $channel isSync $isSync createTime ${createTime}"
            }
            LogManager.logDebug(TAG) { "onPushMessageReceived: content $body" }
        }

        if (OrderUtils.isOrderPushMessageExpired(createTime)) {
            // 过期的 push message 直接 ack 之后丢掉
            LogManager.logDebug(TAG) { "onPushMessageReceived => message is out of date" }

            PushProcessor.apply {
                markPushRead(buildPushItem(pushMessage, isSync))
            }
            return
        }
        
        // A parse failure yields null and is reported and acked, the same as the missing channel
        // and body cases.
        val orderCancelInfo = gson.safelyFromJsonElement(body, OrderCancelInfo::class.java)

        if (orderCancelInfo == null) {
            reportNonFatal("OrderCancel push error, parse json failed")
            PushProcessor.apply {
                markPushRead(buildPushItem(pushMessage, isSync))
            }
            return
        }

        // The refresh runs before showNotiOrPopUp, so the list is refreshed before the cancel is
        // stored and shown.
        launchGlobalA {
            LogManager.logDebug(TAG) { "OrderCancel is valid will refresh Deliverires" }
            DeliveriesHelper
                .refresh() // 强制刷新一次订单列表
            showNotiOrPopUp(seqId, orderCancelInfo, pushMessage.sourceType.type)
        }

        PushProcessor.apply {
            markPushRead(buildPushItem(pushMessage, isSync))
        }
    }

    /**
     * Maps to the dialog iconType: 2 for cancelSource 3, and 1 for everything else, including a
     * null canceledDelivery.
     */
    private fun resolveCancelType(orderCancelInfo: OrderCancelInfo): Int {
        return if (isDelayedCancel(orderCancelInfo)) 2 else 1
    }

    /**
     * cancelReason 1026 or 1027 selects cancel_spx_order_content; any other reason gets the
     * generic cancel_order_content.
     */
    private fun resolveCancelContent(cancelDelivery: CanceledDelivery): String {
        return if (cancelDelivery.cancelReason == 1026 || cancelDelivery.cancelReason == 1027) {
            AppContextHolder.requireContext()
                .getString(R.string.cancel_spx_order_content)
        } else {

            AppContextHolder.requireContext()
                .getString(R.string.cancel_order_content)
        }
    }

    /**
     * Uses the same reason split as resolveCancelContent, but the generic branch formats
     * deliverySN into the text; reason 1026, for example, ignores deliverySN.
     */
    private fun getNotifyContent(cancelDelivery: CanceledDelivery, deliverySN: String): String {
        return if (cancelDelivery.cancelReason == 1026 || cancelDelivery.cancelReason == 1027) {
            AppContextHolder.requireContext()
                .getString(R.string.cancel_spx_order_content)
        } else {

            AppContextHolder.requireContext()
                .getString(
                    R.string.notify_cancel_order_content,
                    deliverySN
                )
        }
    }

    /**
     * False when canceledDelivery is null, since null == 3 is false.
     */
    private fun isDelayedCancel(orderCancelInfo: OrderCancelInfo): Boolean {
        return orderCancelInfo.canceledDelivery?.cancelSource == 3
    }

    override fun onShow() {
        queryDbAndPopUpCancelOrder()
    }

    /**
     * On the immediate dispatcher and under LOCK, this loads STATUS_NEW rows not past
     * OrderUtils.getExpireThreshold, marks them STATUS_POPPED and writes them back with insertAll.
     * Then, on the main dispatcher, it parses each stored cancelInfo and shows its dialog. Rows
     * whose JSON fails to parse are logged and skipped but stay marked popped.
     */
    private fun queryDbAndPopUpCancelOrder() {
        LogManager.logWarning(TAG) { "on condition met, try to show cache cancel order dialog. " }
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            var popList: List<OrderCancelEntity>? = null
            synchronized(LOCK) {
                popList = DB.currentUserDB?.orderCancelDao()?.findPendingCancels(
                    STATUS_NEW, OrderUtils.getExpireThreshold()
                )
                if (popList.isNullOrEmpty()) {
                    LogManager.logWarning(TAG) { "there is no cancel order dialog need to show." }
                    // Leaves the whole coroutine, so nothing is dispatched to the main thread.
                    return@launch
                }

                LogManager.logWarning(TAG) {
                    "there is ${popList?.size} cancel order dialog need to show."
                }

                popList?.forEach {
                    it.status = STATUS_POPPED
                }
                popList?.let {
                    DB.currentUserDB?.orderCancelDao()?.insertAll(it)
                }
            }
            // Dialogs are shown outside LOCK, so UI work does not hold the lock. Each suspend call
            // runs in turn, so a cancelSource 3 entry's one-second delay holds back the entries
            // after it.
            withContext(HandlerDispatchers.mainDispatcher) {
                popList?.forEach {
                    val orderCancelInfo =
                        gson.safelyFromJsonString(it.cancelInfo, OrderCancelInfo::class.java)
                    if (orderCancelInfo == null) {
                        LogManager.logFatal(TAG) { "orderCancelInfo safelyFromJson failed" }
                        return@forEach
                    }
                    showCancelOrderDialog(orderCancelInfo)
                }
            }
        }
    }

    private fun reportNonFatal(msg: String) {
        GlobalErrorReporter.report(Exception(msg))

        LogManager.logFatal(TAG) { "reportNonFatal() >>> $msg" }
    }

    @SuppressLint("AvoidUserNotNullAssertion")
    private suspend fun showCancelOrderDialog(orderCancelInfo: OrderCancelInfo) {
        LogManager.logWarning(TAG) { "real show cancel order dialog. " }
        // Emitted before the canceledDelivery check, so React Native receives the event even when
        // no dialog follows.
        reactService?.emitEventToRN("orderCanceledEvent", gson.toJson(orderCancelInfo))

        val cancelDelivery = orderCancelInfo.canceledDelivery ?: run {
            LogManager.logInfo(TAG) { "showCancelOrderDialog() >>> cancelDelivery is null}" }
            return
        }

        // A null orderId becomes the empty string, which is also used as popId for the status 300
        // dialog.
        val orderId: String = cancelDelivery.orderId ?: ""
        // 司机取消的订单延迟 1 秒再弹窗
        if (isDelayedCancel(orderCancelInfo)) {
            LogManager.logDebug(TAG) { "showCancelOrderDialog() >>> canceled by driver, delay 1000ms" }
            delay(1000)
        }

        // showAction is handed to OrderConfirmDialogManager with HIGH priority; the popup is built
        // only when the manager runs that lambda.
        OrderConfirmDialogManager.tryShowOrderDialog(
            orderId,
            ConfirmDialogPriority.HIGH,
            showAction = {
                val driverDeliveryStatus = orderCancelInfo.driverDeliveryOrder?.driverDeliveryStatus
                val listener = object : PopupController.OnResultListener {
                    override fun onResult(
                        dialog: PopupController?,
                        which: Int,
                        data: JsonObject?,
                    ) {
                        // Only the positive button acts, opening order history detail on tab key
                        // 3. If serviceType is null or does not convert, the return leaves
                        // onResult without navigating.
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                val serviceType =
                                    cancelDelivery.serviceType?.let { it.safelyToInt() }
                                        ?: return
                                ChatUtils.gotoOrderHistoryDetail(
                                    driverDeliveryOrderId = orderCancelInfo.driverDeliveryOrder!!.id,
                                    expressId = cancelDelivery.id,
                                    activeTabKey = 3,
                                    serviceType = serviceType,
                                )
                            }
                        }
                    }
                }
                val popRequest: PopRequest = when (driverDeliveryStatus) {
                    // Statuses 200 and 100 use the OrderStackCancel pop with buildSummary data and
                    // no result listener, so the listener above only serves status 300.
                    200, 100 ->
                        PopRequest(
                            popName = "OrderStackCancel",
                            data = buildSummary(orderCancelInfo),
                        )
                    // Status 300 builds a ConfirmDialogInfo: the title is cancel_order_title with
                    // formatStatusText, the content depends on the cancel reason, the icon depends
                    // on the cancel source, and the buttons are order details and OK.
                    300 -> {
                        val popupModel = ConfirmDialogInfo(title = AppContextHolder
                            .requireContext()
                            .getString(
                                R.string.cancel_order_title,
                                formatStatusText(orderCancelInfo)
                            ),
                            content = resolveCancelContent(cancelDelivery),
                            iconType = resolveCancelType(orderCancelInfo),
                            positiveTxt = AppContextHolder
                                .requireContext()
                                .getString(R.string.order_details_capitalized),
                            negativeTxt = AppContextHolder
                                .requireContext()
                                .getString(R.string.ok),
                            dialogType = 2)
                        val sign = orderId

                        PopRequest(
                            popName = "CancelOrderDialog",
                            data = popupModel,
                            popId = sign,
                            firstHandler = listener,
                        )
                    }
                    else -> {
                        LogManager.logInfo(TAG) { "status unexpected: $driverDeliveryStatus" }
                        // Returns from showAction only, so any other status shows no popup at all.
                        return@tryShowOrderDialog
                    }
                }

                val activityPopWrapper = ActivityPopWrapper()
                activityPopWrapper.showPop(popRequest)
            }
        )
    }

    /**
     * Returns early if canceledDelivery or its id is null, so such cancels are neither stored nor
     * shown. Otherwise the row is inserted as STATUS_NEW first, and the condition check then
     * decides between showing now or only notifying.
     */
    private fun showNotiOrPopUp(seqId: String?, orderCancelInfo: OrderCancelInfo, sourceType: Int?) {

        LogManager.logWarning(TAG) { "showNotiOrPopUp()" }

        val deliveryId = orderCancelInfo.canceledDelivery?.id ?: return

        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            withContext(HandlerDispatchers.immediateDispatcher) {
                synchronized(LOCK) {
                    // cancelInfo holds the whole OrderCancelInfo as JSON, which
                    // queryDbAndPopUpCancelOrder parses back when it pops pending rows.
                    DB.currentUserDB?.orderCancelDao()?.insert(
                        OrderCancelEntity(
                            deliveryId,
                            "0",
                            "0",
                            0L,
                            STATUS_NEW,
                            0,
                            gson.toJson(orderCancelInfo)
                        )
                    )
                }
            }

            ForceNotifyManager.reset()

            // When the condition is not met, the row stays STATUS_NEW so the dialog comes later
            // from onShow; the notification and sound happen now.
            if (!ShowDialogConditionChecker.isConditionMet) {
                LogManager.logWarning(TAG) {
                    "can't show cancel order dialog because condition is not met. "
                }
                showNotification(seqId, orderCancelInfo, sourceType)
                OrderSoundPlayer.playSound("cancel_order")

                return@launch
            }

            LogManager.logWarning(TAG) {
                "can show cancel order dialog because condition met."
            }

            // Marked popped before the dialog is shown, so an onShow arriving after this point
            // does not show this cancel a second time.
            withContext(HandlerDispatchers.immediateDispatcher) {
                synchronized(LOCK) {
                    DB.currentUserDB?.orderCancelDao()
                        ?.updateStatus(deliveryId, STATUS_POPPED)
                }
            }

            showCancelOrderDialog(orderCancelInfo)
            showNotification(seqId, orderCancelInfo, sourceType)
            OrderSoundPlayer.playSound("cancel_order")
        }
    }

    /**
     * NotificationData is built only when ForegroundMonitor reports the app in the background, so
     * nothing is posted in the foreground. The title is notify_cancel_order_title, and the content
     * comes from getNotifyContent with deliverySN from formatStatusText.
     */
    private fun showNotification(seqId: String?, orderCancelInfo: OrderCancelInfo, sourceType: Int?) {
        val cancelDelivery = orderCancelInfo.canceledDelivery ?: return
        val deliverySN: String = formatStatusText(orderCancelInfo)

        var reportInfo = NotificationReportInfo(
            sourceType = sourceType,
            seqId = seqId,
            type = "cancel_order",
        )
        val isAppForeground = ForegroundMonitor.isForeground()
        LogManager.logWarning("NotificationProcessor") { "order cancel showNotification:$isAppForeground" }
        val notificationData = if (!isAppForeground) NotificationData<Any?>(
            title = Utils.getResString(R.string.notify_cancel_order_title),
            content = getNotifyContent(cancelDelivery, deliverySN),
            reportInfo = reportInfo
        ) else null
        notificationData?.let {
            EmptyNotificationHandler.showNotifyMessage(it)
        }
    }
}
