/*
 * Handles single food order assignment pushes and keeps a per-user order cache behind them.
 * enqueueParsedPush decodes the JSON body, stamps it with arrival time, source and sequence id,
 * and passes it to dispatchAssignOrder; a body that fails to parse is only recorded and tracked.
 * Cached rows hold the push as JSON. showCachedOrders parses those rows again to show pops for
 * unexpired orders, hasTakenOrder checks them to spot repeats, and saveOrderRecord adds new rows
 * while holding popLock.
 */
package com.dalveren.foody.driver.order.push.new_

import androidx.annotation.WorkerThread
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.push.core.message.PushItem
import app.delivery2.AssignmentPushProtocol
import app.delivery2.FoodSingleAssignmentPush
import app.log3.LogManager
import com.google.gson.JsonObject
import app.ntp.NtpTimeProvider
import app.db.OrderAssignDao
import app.db.OrderAssignEntity
import com.google.gson.reflect.TypeToken

@Deprecated("被 FoodMultiAssignmentPushProcessor 替换")
object FoodSingleAssignmentPushProcessor : BaseOrderPushProcessor<OrderAssignEntity>() {

    /**
     * Read once when the object is initialized. While it is null, every cache lookup and insert
     * below is skipped through safe calls.
     */
    private val cacheDao = DB.currentUserDB?.getOrderAssignDao()

    /**
     * Subclass that captures the generic type for safelyFromJson.
     */
    private class OrderAssignInfoTypeToken : TypeToken<FoodSingleAssignmentPush>()

    override fun enqueueParsedPush(dispatchData: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<JsonObject>, item: PushItem?) {
        val orderAssignData = GsonProvider.def()
            .safelyFromJson<FoodSingleAssignmentPush>(dispatchData.body, OrderAssignInfoTypeToken().type)
            ?.also { info ->
                info.setPushArriveTime(NtpTimeProvider.getNtpTime().toString())
                info.setPushSource(dispatchData.sourceType.type)
                info.setPushSeqId(dispatchData.seqId)
            }

        if (orderAssignData == null) {
            // An unparseable body is never dispatched, but the push item is still recorded and a
            // tracking event is sent with the default notify id before returning.
            LogManager.logInfo("order.PushProcessor") {
                "[ignore-push]<offline> parse failed. json: " + dispatchData.body.toJson()
            }
            recordPushItem(item)
            trackPushEvent(dispatchData.channel.toString(), defaultNotifyId)
            return
        }

        dispatchAssignOrder(
            dispatchData.toMessage(orderAssignData),
            item
        )
    }

    override fun getOrderCache(): OrderAssignDao? = cacheDao

    override fun showCachedOrders(orders: List<OrderAssignEntity>?) {
        // Each row is checked on its own. A row whose JSON does not parse, or whose order has
        // expired based on its createTime, is skipped, and only the remaining rows get a pop view.
        orders?.forEach { db ->

            val assignInfo = Gsons.DEFAULT.safelyFromJsonString(db.assignOrderInfo, FoodSingleAssignmentPush::class.java)
                    ?: kotlin.run {
                        return@forEach
                    }

            LogManager.logWarning("order.PushProcessor") {
                "get data from db, data is: " +
                        "$assignInfo, " +
                        "json: ${db.assignOrderInfo}"
            }

            if (OrderUtils.isOrderExpired(db.createTime, assignInfo)) {
                LogManager.logWarning("order.PushProcessor") {
                    "ignore this cache order " +
                            "because it is expired. deliveryId = " +
                            assignInfo.getDeliverySummary()?.deliveryOrderId
                }
                return@forEach
            }

            LogManager.logWarning("order.PushProcessor") {
                "AssignOrder valid, show pop view depends on db.info:\n" +
                        Gsons.DEFAULT.safelyToJsonObject(assignInfo)
            }
            showPopView(assignInfo)
        }
    }

    override fun hasTakenOrder(deliveryId: String): Boolean {
        // A cached order counts as taken when auto-take is on or it has not expired yet
        if (getOrderCache()?.findByDeliveryOrderId(deliveryId)?.run {
                    // A gap anywhere in the chain (no cache, no row for the id, or stored JSON
                    // that does not parse) gives null, and the != true check treats that as not
                    // taken.
                    Gsons.DEFAULT.safelyFromJsonString(assignOrderInfo, FoodSingleAssignmentPush::class.java)
                            ?.run {
                                (getAutoTakeEnabled() == 1 || !OrderUtils.isOrderExpired(createTime, this))
                            }
                } != true
        ) {
            return false
        }

        LogManager.logWarning("order.PushProcessor") {
            "ignore this manual taken order because it's repeated."
        }

        return true
    }

    override fun saveCachedOrders(orders: List<OrderAssignEntity>?) {
        // Sets status 1 on each given entity, the counterpart of the 0 that saveOrderRecord
        // inserts. A null list does nothing.
        orders?.forEach {
            it.status = 1
        }
    }

    @WorkerThread
    override fun saveOrderRecord(createTime: Long, deliveryId: String, orderInfo: AssignmentPushProtocol) {
        // The insert and its log happen under popLock. The whole protocol object is stored as JSON
        // so that showCachedOrders and hasTakenOrder can parse it back.
        synchronized(popLock) {
            getOrderCache()?.insert(
                    OrderAssignEntity(
                            deliveryOrderId = deliveryId,
                            createTime = createTime,
                            status = 0,
                            assignOrderInfo = Gsons.DEFAULT.toJson(orderInfo)
                    )
            )
            LogManager.logWarning("order.PushProcessor") {
                "db inserted, data: $orderInfo, " +
                        "json: ${Gsons.DEFAULT.toJson(orderInfo)}"
            }
        }
    }

}
