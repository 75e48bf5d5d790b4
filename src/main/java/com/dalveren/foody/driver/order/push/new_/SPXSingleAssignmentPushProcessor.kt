/*
 * Turns single-assignment pushes into SingleAssignPushProtocol objects and stamps each with the
 * push source, sequence id and NTP arrival time. It then hands them to dispatchAssignOrder, or
 * logs, records and tracks the push when parsing fails. Accepted orders are stored in SpxAssignDao
 * as JSON under popLock. Cached rows are later re-parsed, and only unexpired ones get a pop view.
 * hasTakenOrder reads the same table to suppress a repeated order.
 */
package com.dalveren.foody.driver.order.push.new_

import androidx.annotation.WorkerThread
import app.db.SpxAssignDao
import app.db.SpxAssignEntity
import app.deeplink.toJson
import app.delivery2.AssignmentPushProtocol
import app.delivery2.SingleAssignPushProtocol
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElementWithType
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.push.core.message.PushItem

@Deprecated("被 SPXMultiAssignmentPushProcessor 替换")
object SPXSingleAssignmentPushProcessor : BaseOrderPushProcessor<SpxAssignEntity>() {
    /**
     * Resolved once, when the object is first initialised; if DB.currentUserDB is null then, every
     * cache call here does nothing and hasTakenOrder returns false.
     */
    private val orderCache: SpxAssignDao? = DB.currentUserDB?.spxAssignDao()

    override fun getOrderCache(): SpxAssignDao? = orderCache

    override fun enqueueParsedPush(dispatchData: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<com.google.gson.JsonObject>, item: PushItem?) {
        val jsonObject = dispatchData.body
        // A body that cannot be parsed yields null instead of throwing, which selects the ignore
        // branch below.
        val assignOrderData = Gsons.DEFAULT.safelyFromJsonElementWithType<SingleAssignPushProtocol>(
            jsonObject,
            object : TypeToken<SingleAssignPushProtocol>() {}.type
        )?.apply {
            pushSource = dispatchData.sourceType.type
            pushSeqId = dispatchData.seqId
            // Arrival time comes from the NTP clock rather than the device clock and is stored as
            // its decimal string.
            pushArriveTime = NtpTimeProvider.getNtpTime().toString()
        }
        if (assignOrderData == null) {
            LogManager.logInfo("order.SPXPushProcessor") {
                "[ignore-push]<offline> parse failed. json: ${jsonObject.toJson()}"
            }
            // A failed parse still records the push item and fires a tracking event with
            // defaultNotifyId before returning, so the push is logged even though no order is
            // shown.
            recordPushItem(item)
            trackPushEvent(dispatchData.channel.toString(), defaultNotifyId)
            return
        } else {
            dispatchAssignOrder(dispatchData.toMessage(assignOrderData), item)
        }
    }

    override fun hasTakenOrder(deliveryId: String): Boolean {
        orderCache?.findByExpressId(deliveryId)?.let {
            val orderInfo = Gsons.DEFAULT.safelyFromJsonString(it.spxAssignOrderInfo, SingleAssignPushProtocol::class.java)
            // An order counts as already taken when the stored info parses and either
            // autoTakeEnabled is 1, whatever the expiry, or the order has not yet expired. If the
            // stored JSON cannot be parsed, this returns false.
            if (orderInfo != null && (orderInfo.autoTakeEnabled == 1 || !OrderUtils.isOrderExpired(
                    it.createTime,
                    orderInfo
                ))
            ) {
                LogManager.logWarning("order.SPXPushProcessor") { "ignore this manual taken order because it's repeated." }
                return true
            }
        }

        return false
    }

    override fun saveCachedOrders(cachedOrders: List<SpxAssignEntity>?) {
        // Only the in-memory entities get status 1; nothing in this method writes them back to
        // orderCache.
        cachedOrders?.forEach { it.status = 1 }
    }

    override fun showCachedOrders(cachedOrders: List<SpxAssignEntity>?) {
        cachedOrders?.forEach {
            val orderAssignInfo = Gsons.DEFAULT.safelyFromJsonString(it.spxAssignOrderInfo, SingleAssignPushProtocol::class.java)
            if (orderAssignInfo == null) {
                // Rows whose stored JSON no longer parses are skipped without logging.
                return@forEach
            }
            if (OrderUtils.isOrderExpired(it.createTime, orderAssignInfo)) {
                LogManager.logWarning("order.SPXPushProcessor") { "ignore this cache order because it is expired. deliveryId = ${orderAssignInfo.express?.id}" }
            } else {
                LogManager.logWarning("order.SPXPushProcessor") { "AssignOrder valid, show pop view depends on db.info:\n${Gsons.DEFAULT.safelyToJsonObject(orderAssignInfo)}" }
                showPopView(orderAssignInfo)
            }
        }
    }

    @WorkerThread
    override fun saveOrderRecord(
        createTime: Long,
        deliveryId: String,
        orderInfo: AssignmentPushProtocol
    ) {
        // Held under popLock so the insert does not interleave with other code that synchronises
        // on the same lock.
        synchronized(popLock) {
            orderCache?.insert(
                SpxAssignEntity(
                    deliveryId,
                    createTime,
                    0,
                    Gsons.DEFAULT.toJson(orderInfo),
                )
            )
        }
    }

}
