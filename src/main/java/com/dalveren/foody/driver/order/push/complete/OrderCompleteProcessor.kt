/*
 * Handles completed-order pushes. Each push is parsed into an OrderCompleteInfo and dropped if the
 * body is missing or the push is expired; otherwise it triggers a deliveries refresh, a stored
 * record, a dialog and, in the background, a system notification. Whether the dialog appears now
 * depends on ShowDialogConditionChecker: if the condition is not met, the record is stored with
 * status 0, and onShow later reads pending records, sets them to status 1 and shows them. Database
 * writes in insertItem and onShow lock on the processor instance, and dialogs are shown only from
 * main-dispatcher coroutines.
 */
package com.dalveren.foody.driver.order.push.complete

import androidx.annotation.UiThread
import app.analytics2.Analytics
import app.debug.AppContextHolder as AppUtils
import app.debug.ForegroundMonitor
import order.completion.OrderCompleteInfo
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.conditiontask.internal.utils.launchImmediate as launchGlobalA
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.db.user.UserDB
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.ForceNotifyManager
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.push.core.message.PushDataSection
import com.dalveren.foody.push.core.message.PushMessage
import app.concurrent.HandlerDispatchers
import app.db.SpxCompleteEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.notification.push.PushDetailListener
import app.log3.LogManager
import app.push.SourcedPushMessage
import notification2.NotificationData
import notification2.NotificationReportInfo
import app.notify.EmptyNotificationHandler
import app.ntp.NtpTimeProvider
import order2.countRemainingSteps
import zr.ActivityPopWrapper
import app.popup3.PopRequest
import vn.foody.delivery.R

class OrderCompleteProcessor : PushDetailListener,
    ShowDialogConditionChecker.ShowDialogListener {

    companion object {
        private const val LOG_TAG = "OrderCompleteProcessor"
        private const val POP_NAME_NORMAL_ORDER = "OrderCompleteDialog"
    }

    /**
     * Registration happens on construction, so each instance gets onShow callbacks from then on;
     * the shown code never removes the observer.
     */
    init {
        ShowDialogConditionChecker.addObserver(this)
    }

    /**
     * Pending records are queried with status 0 and the expire threshold, then saved back as
     * status 1 inside the same lock that insertItem's write takes, so no insert interleaves
     * between the read and the update.
     */
    override fun onShow() {
        LogManager.logDebug(LOG_TAG) { "on condition met, try to show cached complete order dialog. " }
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            val popList = synchronized(this@OrderCompleteProcessor) {
                val popList =
                    DB.currentUserDB?.spxOrderCompleteDao()?.findPendingCompletes(0, OrderUtils.getExpireThreshold())
                LogManager.logWarning(LOG_TAG) { "there is ${popList?.size ?: 0} complete order dialog need to show." }
                // mark the cached items as shown before popping them
                popList?.forEach { it.status = 1 }
                if (popList != null) {
                    DB.currentUserDB?.spxOrderCompleteDao()?.insertAll(popList)
                }
                return@synchronized popList
            }
            // Each dialog gets its own main-dispatcher launch after the lock is released; a record
            // whose orderInfo fails to parse is skipped but stays at status 1.
            popList?.forEach {
                val info =
                    Gsons.DEFAULT.safelyFromJsonString(it.orderInfo, OrderCompleteInfo::class.java) ?: return@forEach
                GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                    showCompleteOrderDialog(info)
                }
            }
        }
    }

    override fun onPushDetail(pushMessage: SourcedPushMessage, isForeground: Boolean) {
        // A missing or unparsable create_time becomes 0, which goes both to the expiry check and
        // into the stored record.
        val createTime = pushMessage.data?.create_time?.safelyToLong() ?: 0L
        val orderCompleteInfo = parseOrderInfo(pushMessage)
        // Every exit from this method, including both early returns, marks the push read.
        if (orderCompleteInfo == null) {
            LogManager.logInfo(LOG_TAG) { "ignore this push message because data body is null." }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    pushMessage, isForeground
                )
            )
            return
        }
        if (OrderUtils.isOrderPushMessageExpired(createTime)) {
            LogManager.logInfo(LOG_TAG) {
                "ignore this complete spx order push because it is expired. " +
                    "createTime = $createTime, currentTime = ${NtpTimeProvider.getNtpTime()}"
            }
            PushProcessor.markPushRead(
                PushProcessor.buildPushItem(
                    pushMessage, isForeground
                )
            )
            return
        }
        // The refresh runs in its own launch, so it does not hold up the dialog and notification
        // handling below.
        launchGlobalA {
            DeliveriesHelper.refresh()
        }
        // handleCompleteOrder only schedules work, so markPushRead below can run before the dialog
        // or the database write happens.
        handleCompleteOrder(
            createTime = createTime,
            info = orderCompleteInfo,
            seqId = pushMessage.seqId,
            pushSource = pushMessage.sourceType.type
        )
        PushProcessor.markPushRead(
            PushProcessor.buildPushItem(
                pushMessage, isForeground
            )
        )
    }

    private fun getNotificationContent(info: OrderCompleteInfo): String {
        // Any remaining count above 0 selects the ongoing-order text; for example 2 gives the
        // ongoing text, while 0 gives the plain completion text.
        val remoteOrderCount = countRemainingSteps(info)
        return if (remoteOrderCount > 0) {
            Utils.getResString(R.string.complete_order_ongoing_pn_content)
        } else {
            Utils.getResString(R.string.complete_spx_order_content)
        }
    }

    private fun handleCompleteOrder(createTime: Long, info: OrderCompleteInfo, seqId: String?, pushSource: Int?) {
        LogManager.logWarning(LOG_TAG) { "on receive complete spx order push." }
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            // The cancel runs on every handled completion push, before either dialog branch.
            ForceNotifyManager.cancel()
            // The condition is read once, at this moment on the main thread; if it turns true
            // later, onShow picks up the status-0 record.
            if (ShowDialogConditionChecker.isConditionMet) {
                LogManager.logWarning(LOG_TAG) { "can show complete spx order dialog because condition met." }
                // Status 1 records a dialog shown now. Status 0 leaves it for onShow to
                // show later.
                insertItem(createTime, 1, info)
                showCompleteOrderDialog(info)
            } else {
                LogManager.logWarning(LOG_TAG) { "can't show complete order dialog because condition is not met. " }
                insertItem(createTime, 0, info)
            }
            // The notification does not depend on which dialog branch ran, only on foreground
            // state.
            showNotification(info, seqId, pushSource)
        }
    }

    /**
     * The whole info is stored as JSON so onShow can rebuild it with the same Gson instance.
     */
    private fun insertItem(createTime: Long, status: Int, info: OrderCompleteInfo) {
        val item = SpxCompleteEntity(
            createTime = createTime,
            status = status,
            orderInfo = Gsons.DEFAULT.toJson(info)
        )
        // The database write runs off the caller under the processor lock shared with
        // onShow.
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            // This lock is the same monitor onShow holds while it reads and updates pending
            // records.
            synchronized(this@OrderCompleteProcessor) {
                DB.currentUserDB?.spxOrderCompleteDao()?.insert(item)
            }
        }
    }

    private fun parseOrderInfo(message: PushMessage): OrderCompleteInfo? {
        return message.data?.body?.let {
            Gsons.DEFAULT.safelyFromJsonElement(
                it,
                OrderCompleteInfo::class.java
            )
        }
    }

    @UiThread
    private fun showCompleteOrderDialog(info: OrderCompleteInfo) {
        LogManager.logWarning(LOG_TAG) {
            "real show complete order dialog. "
        }
        val popRequest = PopRequest(
            popName = POP_NAME_NORMAL_ORDER,
            data = info,
            cancelable = false
        )
        try {
            ActivityPopWrapper().showPop(popRequest)
            // The event is tracked only if showPop returns without throwing; a missing delivery
            // order id is sent as an empty string.
            Analytics.trackEvent(
                "driver_completion_order", hashMapOf(
                    "orderId" to (info.driverDeliveryOrder?.id ?: "")
                )
            )
        } catch (e: Exception) {
            LogManager.logInfo(LOG_TAG) { "show order dialog failed. msg = ${e.message}" }
            // Stored again as pending so onShow can retry it later.
            insertItem(NtpTimeProvider.getNtpTime(), 0, info)
        }
    }

    private fun showNotification(info: OrderCompleteInfo, seqId: String?, pushSource: Int?) {
        // A notification is posted only when the app is not in the foreground; its report info
        // carries the push's source type and seqId with the type "complete_order".
        if (!ForegroundMonitor.isForeground()) {
            LogManager.logWarning(LOG_TAG) { "should show notification for complete spx order because it's background." }
            val title = AppUtils.getContext().getString(R.string.complete_spx_order_title)
            val content = getNotificationContent(info)
            EmptyNotificationHandler.showNotifyMessage(
                NotificationData<Any?>(
                    title = title,
                    content = content,
                    reportInfo = NotificationReportInfo(
                        sourceType = pushSource,
                        seqId = seqId,
                        type = "complete_order"
                    )
                )
            )
        } else {
            LogManager.logWarning(LOG_TAG) { "no need to show notification for complete spx order because it's foreground." }
        }
    }

}
