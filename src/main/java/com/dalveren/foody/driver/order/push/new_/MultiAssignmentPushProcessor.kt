/*
 * Handles order assignment pushes that may carry several deliveries, routing each push by whether
 * its source is offline. An online body is parsed into MultiAssignmentPushProtocol, stamped with
 * arrival time, an md5 key of the raw body, source type and sequence id, then dispatched. An
 * offline body that already holds deliveries goes the same way. Otherwise a token is read from the
 * body, deliveries are fetched on an IO coroutine, and the result is dispatched only if the
 * logged-in user is unchanged. Saved orders go to StackingAssignDao as JSON rows, and cached rows
 * are parsed again later to show the ones not yet expired.
 */
package com.dalveren.foody.driver.order.push.new_

import androidx.annotation.WorkerThread
import com.dalveren.android.base.common.Secret
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.data.MultiAssignmentPushProtocol
import com.dalveren.foody.driver.order.push.assignments.DeliveriesAssignmentsProtocol
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.push.core.message.PushItem
import app.concurrent.HandlerDispatchers
import app.delivery2.AssignmentPushProtocol
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import order.OfflineOrderOutline
import app.db.StackingAssignDao
import app.db.StackingAssignEntity

object MultiAssignmentPushProcessor : BaseOrderPushProcessor<StackingAssignEntity>() {

    /**
     * Resolved once, on first use of this object, from whichever user DB is current then; if there
     * is none it stays null and every cache call here yields null or does nothing.
     */
    private val orderDao: StackingAssignDao? = DB.currentUserDB?.getOrderStackingAssignDao()

    override fun enqueueParsedPush(
        dispatchData: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<JsonObject>,
        item: PushItem?
    ) {
        val sourceType = dispatchData.sourceType
        if (sourceType.isOffline()) {
            processOfflinePush(dispatchData, item)
        } else {
            processOnlinePush(dispatchData, item)
        }
    }

    override fun hasTakenOrder(deliveryId: String): Boolean {
        // Returns true only when a cached row exists, its JSON parses, and it does not count as
        // expired.
        val db = getOrderCache()?.findByPrimaryKey(deliveryId)
        db ?: return false
        val protocol = GsonProvider.def().safelyFromJson<MultiAssignmentPushProtocol>(db.assignOrderInfo)
        protocol ?: return false
        // A null flag counts as not auto-take. Only a non-auto-take order can count as expired, so
        // a row with flag 1 is always reported as taken, however old it is; a row with flag 0 or
        // null past its expiry returns false.
        val orderExpired = protocol.getAutoTakeFlag()?.equals(1) != true
                && OrderUtils.isOrderExpired(db.createTime, protocol)
        if (!orderExpired) {
            LogManager.logWarning("OrderAssignmentPushProcessor") { "[ignore-push] manual taken order repeated." }
            return true
        }
        return false
    }

    override fun saveCachedOrders(orderList: List<StackingAssignEntity>?) {
        // A null list does nothing; only the in-memory entities get status 1.
        orderList?.forEach {
            it.status = 1
        }
    }

    override fun getOrderCache(): StackingAssignDao? {
        return orderDao
    }

    private fun processOfflinePush(
        dispatchData: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<JsonObject>,
        item: PushItem?
    ) {
        val protocol = parseProtocol(dispatchData)
        // A null or empty deliveries list falls through to the token path below.
        if (protocol != null && !protocol.deliveries.isNullOrEmpty()) {
            // 把离线消息当成在线消息发
            MultiAssignmentPushProcessor.dispatchAssignOrder(dispatchData.toMessage(protocol), item)
            LogManager.logWarning("OrderAssignmentPushProcessor") { "processOfflinePush() >>> available offline pn content, skip token flow" }
            return
        }

        val json = dispatchData.body
        // The same body is read a second time as an outline that carries the token used to fetch
        // the deliveries.
        val offlineProtocol = GsonProvider.def().safelyFromJson<OfflineOrderOutline>(json.toString())
        if (offlineProtocol == null) {
            LogManager.logInfo("OrderAssignmentPushProcessor") { "[ignore-push]<offline> parse failed. json: ${json.toJson()}" }
            trackPushEvent(dispatchData.channel.toString(), defaultNotifyId)
            recordPushItem(item)
            return
        }

        val token = offlineProtocol.token
        if (token.isNullOrBlank()) {
            LogManager.logInfo("OrderAssignmentPushProcessor") { "[ignore-push]<offline> empty token. json: ${json.toJson()}" }
            trackPushEvent(dispatchData.channel.toString(), defaultNotifyId)
            recordPushItem(item)
            return
        }

        // 为避免拿到token去刷新deliveries的时候登录态已经变化，记录登录态
        val beforeRequestUID = LoginRepository.getLoginData().userId

        // The request runs off the calling thread, so this method returns before the order is
        // dispatched.
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val assignmentPushProtocol =
                DeliveriesAssignmentsProtocol().request(token)
            if (assignmentPushProtocol == null) {
                LogManager.logInfo("OrderAssignmentPushProcessor") { "[ignore-push]<offline> can't get deliveries detail" }
                recordPushItem(item)
                trackPushEvent(dispatchData.channel.toString(), defaultNotifyId)
                return@launch
            }

            val afterRequestUID = LoginRepository.getLoginData().userId
            // A user id of zero or less is treated as logged out; any change of user during the
            // request drops the push. Unlike the other failure paths, this one records the item
            // without tracking an event.
            if (afterRequestUID <= 0
                || afterRequestUID != beforeRequestUID
            ) {
                LogManager.logInfo("OrderAssignmentPushProcessor") { "[ignore-push]<offline> beforeUID($beforeRequestUID) != afterUID($afterRequestUID)" }
                recordPushItem(item)
                return@launch
            }
            val multiAssignmentPushProtocol = offlineProtocol.toPushProtocol(assignmentPushProtocol)
            // These fields match what parseProtocol sets, but the NTP time is read after the
            // network request, so it marks when the request completes, not when the push arrived.
            multiAssignmentPushProtocol.pushArriveTime =
                NtpTimeProvider.getNtpTime().toString()
            multiAssignmentPushProtocol.uniqueKey =
                Secret.md5String(json.toString()) ?: ""
            multiAssignmentPushProtocol.pushSource = dispatchData.sourceType.type
            multiAssignmentPushProtocol.pushSeqId = dispatchData.seqId
            MultiAssignmentPushProcessor.dispatchAssignOrder(
                dispatchData.toMessage(multiAssignmentPushProtocol),
                item
            )
        }
    }

    private fun processOnlinePush(
        dispatchData: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<JsonObject>,
        item: PushItem?
    ) {
        // A failed parse logs the body, records the item and tracks the event on the default
        // notify id before returning.
        val protocol = parseProtocol(dispatchData)
        protocol ?: run {
            LogManager.logInfo("OrderAssignmentPushProcessor") { "[ignore-push]<online> parse failed. json: ${dispatchData.body.toJson()}" }
            recordPushItem(item)
            trackPushEvent(dispatchData.channel.toString(), defaultNotifyId)
            return
        }

        dispatchAssignOrder(dispatchData.toMessage(protocol), item)
    }

    /**
     * Returns null when Gson cannot parse the body; otherwise it fills the four push fields on the
     * parsed object before returning it.
     */
    private fun parseProtocol(dispatchData: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<JsonObject>): MultiAssignmentPushProtocol? {
        val json = dispatchData.body
        val protocol = GsonProvider.def().safelyFromJson<MultiAssignmentPushProtocol>(json.toString())
        protocol ?: return null
        protocol.pushArriveTime = NtpTimeProvider.getNtpTime().toString()
        protocol.uniqueKey = Secret.md5String(json.toString()) ?: ""
        protocol.pushSource = dispatchData.sourceType.type
        protocol.pushSeqId = dispatchData.seqId
        return protocol
    }

    @WorkerThread
    override fun saveOrderRecord(
        createTime: Long,
        deliveryId: String,
        orderInfo: AssignmentPushProtocol
    ) {
        // popLock comes from the base class, so this insert cannot overlap other code holding that
        // lock; new rows always start at status 0 and store the protocol version beside the JSON.
        synchronized(popLock) {
            MultiAssignmentPushProcessor.getOrderCache()?.insert(
                StackingAssignEntity(
                    deliveryId,
                    createTime,
                    status = 0,
                    assignOrderInfo = orderInfo.toJson(),
                    assignInfoVersion = orderInfo.getProtocolVersion()
                )
            )
        }
    }

    /**
     * Expiry is checked against each row's stored createTime. Expired rows are only logged, and
     * each remaining row is shown in list order.
     */
    override fun showCachedOrders(orderList: List<StackingAssignEntity>?) {
        orderList?.forEach {
            val protocol = GsonProvider.def().safelyFromJson<MultiAssignmentPushProtocol>(it.assignOrderInfo)
            // An unparsable row is skipped, and later rows still show.
            protocol ?: return@forEach
            if (OrderUtils.isOrderExpired(it.createTime, protocol)) {
                LogManager.logWarning("OrderAssignmentPushProcessor") { "[ignore-push] expired, assignmentId = ${protocol.assignmentId}" }
            } else {
                LogManager.logWarning("OrderAssignmentPushProcessor") { "[checkAndPopList] show by db.info:\n" + protocol.toJson() }
                MultiAssignmentPushProcessor.showPopView(protocol)
            }
        }
    }
}
