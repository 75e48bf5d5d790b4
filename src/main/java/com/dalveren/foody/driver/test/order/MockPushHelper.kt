/*
 * Replays a captured push payload through the app's push handling so driver order flows can be
 * tested. mock can first rewrite the payload through convertMock, which sets the creation time,
 * sequence id, take deadline and delivery order id from the NTP clock; mockBody picks how to
 * rewrite the body from the channel number. Offline mocks go to each message listener of the
 * IOfflinePushManager service under the "msg" key, and online mocks go to
 * IPushMessageService.mockPushMessage. Offline mocks also store pushDetail in singleton state,
 * which consumePendingPushDetail hands back once.
 */
package com.dalveren.foody.driver.test.order

import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.foody.driver.order.data.MultiAssignmentPushProtocol
import com.dalveren.foody.fcm.IOfflinePushManager
import com.dalveren.foody.push.core.message.PushMessage
import com.dalveren.foody.push.service.IPushMessageService
import com.dalveren.apm.base.gson.toJson
import app.deeplink.toJsonNode
import app.delivery2.FoodSingleAssignmentPush
import app.delivery2.SingleAssignPushProtocol
import log.logDebug
import log.logFatal
import log.logWarning
import com.google.gson.JsonObject
import app.ntp.NtpTimeProvider
import order.OfflineOrderOutline
import app.services.SpearServiceLoader
import com.google.gson.reflect.TypeToken

/**
 * Single Helper to mock push test.
 */
object MockPushHelper {

  private const val TAG = "MockPush#Helper"

  /**
   * Written only by offline mocks and cleared by consumePendingPushDetail, so it holds at most one
   * detail at a time.
   */
  private var pendingPushDetail: String? = null

  fun mock(
    mockDataStr: String,
    convertToNewOrder: Boolean,
    fromOffline: Boolean,
    pushDetail: String?,
  ) {
    logDebug(TAG) { "[mock][c=$convertToNewOrder][off=$fromOffline] content=$mockDataStr detail=$pushDetail" }

    val content = convertMock(mockDataStr, convertToNewOrder, fromOffline)

    if (fromOffline) {
      // Stored before the listeners run, so a listener that reads it while handling the message
      // sees it. It stays stored even if the offline service is not found.
      pendingPushDetail = pushDetail
      SpearServiceLoader.getService(IOfflinePushManager::class.java)?.let { manager ->
        manager.getMessageListenerList().forEach {
          it.onMessage(mapOf("msg" to content))
        }
      }
    } else {
      SpearServiceLoader.getService(IPushMessageService::class.java)?.mockPushMessage(content)
    }
  }

  /**
   * Returns the stored detail once; later calls return null until the next offline mock.
   */
  fun consumePendingPushDetail(): String? {
    val ret = pendingPushDetail
    pendingPushDetail = null
    return ret
  }

  private fun convertMock(content: String, convertToNewOrder: Boolean, fromOffline: Boolean): String {
    if (!convertToNewOrder) {
      return content
    }

    // If the content does not parse or has no data, the original string is returned unchanged.
    val pushMsg = GsonProvider.def().safelyFromJson<PushMessage>(content, object : TypeToken<PushMessage>() {}.type)
    val data = pushMsg?.data ?: return content.also { logFatal(TAG) { "[convertMock] data is empty" } }
    val currentTime = NtpTimeProvider.getNtpTime()
    logWarning(TAG) { "[convertMock] createTime ${data.create_time} to ${currentTime}" }

    // Example: an NTP time of 1000 gives create_time 1000, seq_id 1001 and, in mockBody, delivery
    // order id 1002.
    val newSeqId = currentTime + 1
    logWarning(TAG) { "[convertMock] originSeqId ${data.seq_id} to ${newSeqId}" }

    val push = data.copy(
      create_time = currentTime.toString(),
      body = mockBody(data.body, data.channel, currentTime, fromOffline),
      seq_id = newSeqId.toString()
    )
    val res = PushMessage(push).also {
      it.type = pushMsg.type
    }
    // Offline listeners get the bare data object. Online delivery gets the wrapper, with the
    // original type copied in on the line above.
    return if (fromOffline) push.toJson() else res.toJson()
  }

  /**
   * Returns the body unchanged for unlisted channels, or when the body does not parse into that
   * channel's model.
   */
  private fun mockBody(body: JsonObject?, pushType: Int, base: Long, offlineOutline: Boolean): JsonObject? {
    val deliveryOrderId = (base + 2).toString()

    body ?: return null

    return when (pushType) {
      // food order
      1, 9 -> {
        val parsed = GsonProvider.def()
          .safelyFromJson<FoodSingleAssignmentPush>(body, object : TypeToken<FoodSingleAssignmentPush>() {}.type)
          ?: return body
        // A missing take duration counts as 0, so the deadline equals base. Base 1000 with
        // duration 60 gives 1060.
        val newEndTime = base + (parsed.getTakeDuration() ?: 0L)
        logWarning(TAG) { "[convertMock][food] takeEndTime ${parsed.getTakeEndTime()} to $newEndTime" }
        parsed.setTakeEndTime(newEndTime.toString())

        // convert deliverySummary.deliveryOrderId
        logWarning(TAG) { "[convertMock][food] deliveryOrderId ${parsed.getDeliverySummary()?.deliveryOrderId} to $deliveryOrderId" }
        // Changed in place; a null summary leaves the delivery order id as it was.
        parsed.getDeliverySummary()?.deliveryOrderId = deliveryOrderId
        parsed.toJsonNode()
      }

      // spx order
      11, 12 -> {
        val parsed = GsonProvider.def()
          .safelyFromJson<SingleAssignPushProtocol>(body, object : TypeToken<SingleAssignPushProtocol>() {}.type)
          ?: return body
        val newEndTime = base + (parsed.takeDuration ?: 0)
        logWarning(TAG) { "[convertMock][spx] takeEndTime ${parsed.takeEndTime} to $newEndTime" }
        parsed.takeEndTime = newEndTime.toString()

        logWarning(TAG) { "[convertMock][spx] deliveryOrderId ${parsed.express?.id} to $deliveryOrderId" }
        parsed.express?.id = deliveryOrderId
        parsed.toJsonNode()
      }

      // group order
      14, 15 -> {
        // The flag is fromOffline, so offline group bodies are read as OfflineOrderOutline. Only
        // takeEndTime is changed for group orders, not any delivery order id.
        if (offlineOutline) {
          // convert OfflineOrderOutline.takeEndTime
          val parsed = GsonProvider.def()
            .safelyFromJson<OfflineOrderOutline>(body, object : TypeToken<OfflineOrderOutline>() {}.type)
            ?: return body
          val newEndTime = base + (parsed.takeDuration ?: 0)
          logWarning(TAG) { "[convertMock][group] takeEndTime ${parsed.takeEndTime} to $newEndTime" }
          parsed.copy(takeEndTime = newEndTime.toString()).toJsonNode()
        } else {
          val parsed = GsonProvider.def()
            .safelyFromJson<MultiAssignmentPushProtocol>(body, object : TypeToken<MultiAssignmentPushProtocol>() {}.type)
            ?: return body
          val newEndTime = base + (parsed.takeDuration ?: 0)
          logWarning(TAG) { "[convertMock][group] takeEndTime ${parsed.takeEndTime} to $newEndTime" }
          parsed.copy(takeEndTime = newEndTime.toString()).toJsonNode()
        }
      }

      else -> body
    }
  }
}
