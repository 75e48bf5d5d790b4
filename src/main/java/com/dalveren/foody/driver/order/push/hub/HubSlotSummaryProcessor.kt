/*
 * Handles hub slot income pushes. After the base handling, handleMessage moves to the main
 * dispatcher in LoginScope and chooses a display path from the app's foreground state at that
 * moment. In the foreground, the income becomes a summary shown as a pop that is not cancelable.
 * In the background, localized strings are filled in and a system notification is posted with a
 * deep link that carries the slot id.
 */
package com.dalveren.foody.driver.order.push.hub

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import app.concurrent.HandlerDispatchers
import app.config3.DeepLinks
import app.debug.ForegroundMonitor
import app.income.toSummary
import app.income.HubSlotIncome
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData
import app.notify.UrlNotificationHandler
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import uiutil.TimeFormatter
import vn.foody.delivery.R

object HubSlotSummaryProcessor : AbsWssPushProcessor<HubSlotIncome>() {
    override val bizType: Int = 19

    override val bodyClass: Class<HubSlotIncome> = HubSlotIncome::class.java

    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<HubSlotIncome>.PushMessage) {
        super.handleMessage(rawBody, msg)
        val info = msg.body
        // Both display methods are marked @MainThread, so they run on the main dispatcher, and the
        // foreground check happens when the coroutine runs, not when the push arrives.
        LoginScope.launch(HandlerDispatchers.mainDispatcher()) {
            val needForeground = ForegroundMonitor.isForeground()
            LogManager.logWarning("HubSlotSummaryProcessor") {
                "onPushMessageReceived() >>> ready to display, foreground[$needForeground], infos:\n$info"
            }
            // In foreground a pop view is shown, otherwise a system notification
            if (needForeground) {
                sendForegroundEvent(info)
            } else {
                showNotification(info, msg.seqId, msg.sourceType.type)
            }
        }
    }

    /**
     * Fills the template with five values in this order: hub name, compact slot date, interval
     * start, interval end and formatted total income. A null field becomes an empty string, so the
     * template always gets all five arguments.
     */
    private fun formatSlotContent(tmpl: String, info: HubSlotIncome): String {
        return String.format(
            tmpl,
            info.hubName ?: "",
            info.slotDate?.let { TimeFormatter.formatCompactDate(it) } ?: "",
            info.intervalStart?.let { TimeFormatter.formatDuration(it) } ?: "",
            info.intervalEnd?.let { TimeFormatter.formatDuration(it) } ?: "",
            CurrencyUtils.formatPrice(info.totalIncome ?: "", true)
        )
    }

    @MainThread
    @VisibleForTesting
    fun showNotification(info: HubSlotIncome, seqId: String, type: Int?) {
        val notifyData = NotificationData<PlatformSystemData?>(
            title = Utils.getResString(R.string.hub_slot_pn_title),
            content = formatSlotContent(
                Utils.getResString(R.string.hub_slot_pn_content),
                info
            ),
            data = PlatformSystemData(
                url = DeepLinks.getRnLink() + "/@shopee-rn/main/HUB_PERFORMANCE?slotId=${info.slotId}"
            ),
            reportInfo = NotificationReportInfo(
                sourceType = type,
                seqId = seqId,
                type = "hub_slot_summary"
            )
        )
        UrlNotificationHandler.showNotifyMessage(notifyData)
    }

    @MainThread
    private fun sendForegroundEvent(info: HubSlotIncome) {
        // The pop is built with cancelable set to false, and its id comes from the income's unique
        // key.
        val request = PopRequest(
            popName = "HubSlotSummary",
            data = info.toSummary(),
            popId = info.uniqueKey(),
            cancelable = false
        )
        val popViewer = ActivityPopWrapper()
        popViewer.showPop(request)
    }
}
