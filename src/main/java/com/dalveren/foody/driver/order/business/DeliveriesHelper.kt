/*
 * Holds the app-wide queue of ongoing deliveries and reports changes to registered listeners.
 * addOnGoingOrder adds one order and fires onEventReceived. setOnGoingOrders replaces the whole
 * queue and fires onEventDispatched for each order that disappeared. refresh throttles calls to
 * DeliveriesDiff.refresh, while refresh callbacks run only from notifyRefreshCallbacks and
 * clearOnGoingOrders. The listener lists are copy-on-write, so registering during a dispatch does
 * not disturb the iteration.
 */
package com.dalveren.foody.driver.order.business

import androidx.annotation.AnyThread
import app.assignment.AssignmentEventListener
import com.dalveren.foody.driver.global.ntp.NtpHelper
import com.dalveren.foody.driver.location.business.model.BriefLocation
import com.dalveren.foody.driver.order.DeliveriesDiff
import app.event2.MixDeliveriesItem
import app.log3.LogManager
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Deliveries整体处理类
 */
object DeliveriesHelper {

    /**
     * Holds the NtpHelper.realTimeStamp of the last refresh that was not throttled; it starts at
     * 0.
     */
    private var lastRefreshTime = 0L

    /**
     * 最新获取到的运单任务
     */
    var onGoingOrders = ConcurrentLinkedQueue<MixDeliveriesItem>()
        private set
    private val listeners = CopyOnWriteArrayList<AssignmentEventListener>()
    private val refreshCallbacks = CopyOnWriteArrayList<RefreshCallback>()

    @AnyThread
    internal fun addListener(listener: AssignmentEventListener) {
        // addIfAbsent keeps a listener from being registered twice and so being called twice per
        // event.
        listeners.addIfAbsent(listener)
    }

    fun addRefreshCallback(listener: RefreshCallback) {
        refreshCallbacks.addIfAbsent(listener)
    }

    fun addOnGoingOrder(
        orderId: String?,
        userLatitude: Double?,
        userLongitude: Double?,
        merchantLatitude: Double?,
        merchantLongitude: Double?
    ) {
        // Orders are matched by orderId, so a repeat call with an existing id, including a second
        // null id, adds nothing and fires no event.
        if (onGoingOrders.none { it.orderId == orderId }) {
            // Missing coordinates become 0.0 in both locations.
            val newOrder = MixDeliveriesItem(
                orderId = orderId,
                storeAddress = BriefLocation(merchantLatitude ?: 0.0, merchantLongitude ?: 0.0),
                deliveryAddress = BriefLocation(userLatitude ?: 0.0, userLongitude ?: 0.0),
            )
            onGoingOrders.add(newOrder)

            LogManager.logDebug("DeliveriesHelper") {
                val oid = newOrder.orderId
                "onOrderStart() >>> $oid"
            }

            listeners.forEach {
                it.onEventReceived(newOrder)
            }
        }
    }

    fun getOnGoingOrderCount(): Int {
        return onGoingOrders.size
    }

    fun notifyRefreshCallbacks() {
        refreshCallbacks.forEach {
            it.onRefresh()
        }
    }

    fun refresh() {
        LogManager.logDebug("DeliveriesHelper") { "Deliveries refresh" }
        // Calls within 10 * 1000 of lastRefreshTime are dropped. For example, with last=50_000, a
        // call at 55_000 is skipped, and a call at 61_000 refreshes and becomes the new last.
        if (NtpHelper.realTimeStamp - lastRefreshTime < 10 * 1000) {
            LogManager.logDebug("DeliveriesHelper") {
                "lastUpdateTime : $lastRefreshTime, too near skip refresh"
            }
            return
        }
        lastRefreshTime = NtpHelper.realTimeStamp
        DeliveriesDiff.refresh()
    }

    fun clearOnGoingOrders() {
        onGoingOrders.clear()
        // Unlike setOnGoingOrders, clearing notifies refresh callbacks but fires no listener
        // events for the removed orders.
        notifyRefreshCallbacks()
    }

    fun setOnGoingOrders(deliveries: List<MixDeliveriesItem>?) {
        LogManager.logDebug("DeliveriesHelper") {
            "setOnGoingOrders() >>> ${deliveries?.map { it.orderId }}"
        }
        // The old contents are snapshotted before clearing so they can be compared with the new
        // list below.
        val lastCurrentOrdersCopy = ArrayList(onGoingOrders)
        onGoingOrders.clear()
        deliveries?.let { onGoingOrders.addAll(it) }
        val currentOrdersCopy = ArrayList(onGoingOrders)

        /**
         * 取出上轮列表[lastCurrentOrdersCopy]中、本轮列表[currentOrdersCopy]里已不存在的订单
         */
        val endOrders = arrayListOf<MixDeliveriesItem>()
        lastCurrentOrdersCopy.forEach { last ->
            val lastHereOid = last?.orderId
            // An order has ended when its id is missing from the new list. For example, last [A,B]
            // and curr [B,C] give endOrders [A]. Orders with a null id never count as ended, and
            // new orders such as C fire no event here.
            if (lastHereOid != null && currentOrdersCopy.none { it?.orderId == lastHereOid }) {
                endOrders.add(last)
            }
        }

        LogManager.logDebug("DeliveriesHelper") {
            "compute diff >>>\n" +
                    "last=${lastCurrentOrdersCopy.map { it?.orderId }}\n" +
                    "curr=${currentOrdersCopy.map { it?.orderId }}\n" +
                    "endOrders=${endOrders.map { it.orderId }}\n"
        }

        endOrders.forEach { mixDeliveriesItem ->
            LogManager.logDebug("DeliveriesHelper") {
                val oid = mixDeliveriesItem.orderId
                "onOrderEnd() >>> $oid"
            }
            listeners.forEach {
                it.onEventDispatched(mixDeliveriesItem)
            }
        }
    }

    interface RefreshCallback {
        fun onRefresh()
    }
}
