/*
 * Takes assignment-order pushes from the socket channel, checks them, and either forwards
 * free-pick orders to React Native or raises a notification, sound and order dialog. onPushDetail
 * checks the raw message and hands a PushEnvelope with an unparsed JsonObject body to the subclass
 * through enqueueParsedPush, while dispatchAssignOrder accepts a parsed PushMessage and routes it
 * onward. Duplicate checks and deferred dialogs rely on the subclass's order cache, and the shared
 * popLock serialises changes to it. When dialog conditions are unmet, nothing pops at once;
 * ShowDialogConditionChecker's onShow callback later re-reads the cache through
 * onPopViewCondition.
 */
package com.dalveren.foody.driver.order.push.new_

import zr.ActivityPopWrapper
import android.os.Parcelable
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.delivery2.AssignmentPushProtocol
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.ForceNotifyManager
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.tracker.nonbizapitracker.NonBizRequestTracker
import com.dalveren.foody.push.core.message.PushItem
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.db.BaseDao
import app.errorreport.GlobalErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LazyFactory
import app.log3.LogManager
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import app.notify.FallbackNotificationHandler
import app.popup3.PopRequest
import app.push.SourcedPushMessage
import app.services.SpearServiceLoader
import zt.NonBizRequestActionEvent
import zt.NonBizRequestResult
import vn.foody.delivery.R

/**
 * 封装 wss push assignOrder，AssignmentPushProtocol 协议相关的处理，
 * 包括分流至 RN 的 free pick order 内容
 */
abstract class BaseOrderPushProcessor<T>: AbsWssPushProcessor<AssignmentPushProtocol>() {

  companion object {
    /**
     * The interpolation produces the constant string "order.BaseOrderPushProcessor".
     */
    private const val TAG = "order.${"BaseOrderPushProcessor"}"

    /**
     * Lives in the companion object, so one lock covers every subclass instance; it serialises the
     * cache read and re-insert in onPopViewCondition against the status update in markOrderTaken.
     */
    val popLock = Any()
  }

  override val bodyClass = AssignmentPushProtocol::class.java

  override val bizType: Int = -1

  /**
   * Private and never reassigned here, so every successfully dispatched push is tracked with
   * result code 0.
   */
  private var ongoingType: Int = 0

  /**
   * May return null; every caller uses a safe call, so a missing cache silently skips the lookup,
   * insert or status update.
   */
  abstract fun getOrderCache(): BaseDao<T>?

  abstract fun saveOrderRecord(
          orderId: Long,
          deliveryId: String,
          assignOrderData: AssignmentPushProtocol
  )

  /**
   * Returning true makes a manual (non auto-take) order count as repeated, so it is dropped.
   */
  abstract fun hasTakenOrder(deliveryId: String): Boolean

  /**
   * Called while popLock is held, just before the same list is inserted back into the cache.
   */
  abstract fun saveCachedOrders(expiredList: List<T>?)

  /**
   * Called on the main dispatcher after popLock has been released.
   */
  abstract fun showCachedOrders(expiredList: List<T>?)

  abstract fun enqueueParsedPush(
          pushEnvelope: AbsWssPushProcessor<AssignmentPushProtocol>.PushEnvelope<JsonObject>,
          pushItem: PushItem?
  )

  /**
   * Resolved lazily and may be null; when it is, free-pick events are dropped without a log.
   */
  private val reactService by LazyFactory.create {
    SpearServiceLoader.getService(IReactService::class.java)
  }

  /**
   * Held in a field so the same instance is registered in init; each onShow triggers a re-check of
   * the cache.
   */
  private val listener = object : ShowDialogConditionChecker.ShowDialogListener {
    override fun onShow() {
      onPopViewCondition()
    }
  }

  private val trackEventId = 13005
  /**
   * Used as the result code when dispatchAssignOrder rejects a push for a missing assignType or
   * delivery summary.
   */
  val defaultNotifyId = 1

  /**
   * Each instance registers when constructed, so onShow reaches every processor created.
   */
  init {
    // 监听显示的条件
    ShowDialogConditionChecker.addObserver(listener)
  }

  @WorkerThread
  private fun isNewOrder(
          createTime: Long,
          deliveryId: String,
          assignOrderData: AssignmentPushProtocol
  ): Boolean {
    // The && short-circuits, so the record-saving duplicate check runs only for orders that have
    // not expired.
    return !OrderUtils.isOrderExpired(createTime, assignOrderData) &&
            !isOrderRepeated(createTime, deliveryId, assignOrderData)
  }

  @WorkerThread
  private fun isOrderRepeated(
          createTime: Long,
          deliveryId: String,
          assignOrderData: AssignmentPushProtocol
  ): Boolean {
    return when (assignOrderData.getAutoTakeFlag()) {
      // 自动接单
      1 -> {
        isAutoTakenOrderRepeated(createTime, deliveryId, assignOrderData)
      }
      // 非自动接单
      else -> {
        isManualTakenOrderRepeated(createTime, deliveryId, assignOrderData)
      }
    }
  }

  @WorkerThread
  private fun isAutoTakenOrderRepeated(
          createTime: Long,
          deliveryId: String,
          assignOrderData: AssignmentPushProtocol
  ): Boolean {
    // Auto-take orders are always recorded and never reported as repeated, so they are not
    // deduplicated here.
    saveOrderRecord(createTime, deliveryId, assignOrderData)
    LogManager.logWarning(TAG) {
      "[isAutoTakenOrderRepeated] no"
    }
    return false
  }

  @WorkerThread
  private fun isManualTakenOrderRepeated(
          createTime: Long,
          deliveryId: String,
          assignOrderData: AssignmentPushProtocol
  ): Boolean {
    // A record is saved only when the delivery has not been taken yet.
    return if (hasTakenOrder(deliveryId)) {
      true
    } else {
      LogManager.logWarning(TAG) {
        "[isManualTakenOrderRepeated] no"
      }
      saveOrderRecord(createTime, deliveryId, assignOrderData)
      false
    }
  }

  /**
   * Runs on the immediate dispatcher; the cache work happens under popLock, and display is handed
   * to the main dispatcher afterwards.
   */
  private fun onPopViewCondition() {
    LogManager.logDebug(TAG) { "[onPopViewCondition] show cache or new pop." }
    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
      // 该影响 cache 的操作加锁实现
      val popList = synchronized(popLock) {
        // A null or empty result ends the coroutine through return@launch; synchronized is inline,
        // so leaving the block releases the lock.
        val popList = getOrderCache()?.findExpired(0, OrderUtils.getExpireThreshold())
        if (popList.isNullOrEmpty()) {
          LogManager.logDebug(TAG) { "[onPopViewCondition] no new order dialog." }
          return@launch
        }
        LogManager.logWarning(TAG) {
          "[onPopViewCondition] ${popList.size} new order dialog."
        }
        saveCachedOrders(popList)
        // 将待展示的 order 重新存入数据库
        getOrderCache()?.insertAll(popList)
        popList
      }
      // 显示
      withContext(HandlerDispatchers.mainDispatcher) {
        showCachedOrders(popList)
      }
    }
  }

  @WorkerThread
  private fun markOrderTaken(deliveryId: String) {
    // Taking popLock keeps this status change from interleaving with onPopViewCondition's read and
    // re-insert.
    synchronized(popLock) {
      // 在实际弹出的前一刻修改数据库中 order 的状态
      getOrderCache()?.updateStatus(deliveryId, 1)
    }
  }

  /**
   * Called on every exit path of onPushDetail and dispatchAssignOrder, so rejected pushes are
   * marked read too.
   */
  fun recordPushItem(pushItem: PushItem?) {
    PushProcessor.markPushRead(pushItem)
  }

  /**
   * resultCode is sent as a string inside the error field of the tracked event.
   */
  fun trackPushEvent(channelID: String, resultCode: Int) {
    NonBizRequestTracker.trackEvent(
            NonBizRequestActionEvent(
                    trackEventId,
                    error = NonBizRequestResult(channelID, resultCode.toString(), "Push")
            )
    )
  }

  /**
   * Only posts while the app is in the background. An orderNum of 1 uses the single-order strings;
   * for example 3 formats 3 into both plural strings; zero or negative logs and posts nothing.
   */
  protected open fun showNotification(seqId: String?, sourceType: Int?, orderNum: Int) {
    if (!ForegroundMonitor.isForeground()) {
      LogManager.logWarning(TAG) { "[showNotification] for new order($orderNum)" }
      val notificationData = if (orderNum == 1) {
        NotificationData<Any?>(
                Utils.getResString(R.string.notify_new_order_title),
                Utils.getResString(R.string.notify_new_order_content_single),
                reportInfo = NotificationReportInfo(
                        msgId = seqId,
                        sourceType = sourceType,
                        type = "new_order",
                )
        )
      } else {
        // Reached only when orderNum is not 1, so this branch rejects zero and negative counts.
        if (orderNum <= 1) {
          LogManager.logInfo(TAG) { "[showNotification] for new order($orderNum) failed" }
          return
        }
        NotificationData<Any?>(
                AppContextHolder.accessors.requireContext().resources
                        .getString(R.string.notify_new_n_order_title, orderNum),
                AppContextHolder.accessors.requireContext().resources
                        .getString(R.string.notify_new_n_order_content, orderNum),
                reportInfo = NotificationReportInfo(
                        msgId = seqId,
                        sourceType = sourceType,
                        type = "new_order"
                )
        )
      }
      FallbackNotificationHandler.showNotifyMessage(notificationData)
    } else {
      LogManager.logWarning(TAG) { "[showNotification] cancel by app is foreground." }
    }
  }

  @MainThread
  fun showPopView(assignOrderData: AssignmentPushProtocol) {
    // The label says deliveryId, but the value logged is getDeliveryAddress().
    LogManager.logWarning(TAG) { "[showPopView] orderId = ${assignOrderData.getOrderId()}, deliveryId = ${assignOrderData.getDeliveryAddress()}, autoTake: ${assignOrderData.getAutoTakeFlag()}" }
    LogManager.logWarning(TAG) { "[showPopView] assignOrderData: ${assignOrderData.toJson()}" }
    val orderInfo: Parcelable? = assignOrderData.toOrderInfo()
    // A failed conversion logs at fatal level and shows nothing; markOrderTaken has already run by
    // then.
    if (orderInfo == null) {
      LogManager.logFatal(TAG) { "[showPopView] convert data failed" }
      return
    }

    // An auto-take flag of 1 opens AutoAcceptOrderDialog and any other value opens
    // AssignOrderDialog; neither can be cancelled.
    val popRequest = when (assignOrderData.getAutoTakeFlag()) {
      // 自动接单
      1 -> {
        PopRequest(
                popName = "AutoAcceptOrderDialog",
                data = orderInfo,
                cancelable = false
        )
      }
      // 非自动接单
      else -> {
        PopRequest(
                popName = "AssignOrderDialog",
                data = orderInfo,
                cancelable = false
        )
      }
    }
    // Exceptions from showPop are only logged, so a failed dialog does not stop
    // handleValidAssignOrder from playing the sound.
    try {
      ActivityPopWrapper().showPop(popRequest)
    } catch (e: Exception) {
      LogManager.logInfo(TAG) { "[showPopView] failed. msg = ${e.message}" }
    }
  }

  /**
   * Checks run in order: data present, create_time parses to a Long, not expired, body present.
   * Only a missing data or body is reported as an invalid field, though every exit marks the push
   * read.
   */
  override fun onPushDetail(pushMessage: SourcedPushMessage, isOfflineToast: Boolean) {
    val pushItem = PushProcessor.buildPushItem(pushMessage, isOfflineToast)
    val data = pushMessage.data ?: run {
      LogManager.logInfo(TAG) { "[ignore-push] data is null" }
      reportInvalidField("PushMessage.data")
      recordPushItem(pushItem)
      return
    }

    val createTime = data.create_time?.safelyToLong() ?: run {
      LogManager.logInfo(TAG) { "[ignore-push] invalid createTime: ${data.create_time}" }
      recordPushItem(pushItem)
      return
    }

    if (OrderUtils.isOrderPushMessageExpired(createTime)) {
      LogManager.logInfo(TAG) { "[ignore-push] message expired" }
      recordPushItem(pushItem)
      return
    }

    val body = data.body ?: run {
      LogManager.logInfo(TAG) { "[ignore-push] empty data body" }
      reportInvalidField("PushDataSection.body")
      recordPushItem(pushItem)
      return
    }

    val computedSeqId = data.seq_id ?: ""
    enqueueParsedPush(
            PushEnvelope(
                    createTime,
                    data.channel,
                    computedSeqId,
                    isOfflineToast,
                    pushMessage.sourceType,
                    body
            ),
            pushItem
    )
  }

  /**
   * A null or zero take duration is reported as an error and replaced in place with the global
   * assign-order config value, so later steps and the dialog see the replacement.
   */
  private fun correctTakeDuration(assignOrderData: AssignmentPushProtocol) {
    if (assignOrderData.getTakeDurationMillis() == null || assignOrderData.getTakeDurationMillis() == 0L) {
      val msg = "delivery[${assignOrderData.getDeliveryAddress()}]'s takeDuration is not valid."
      LogManager.logFatal(TAG) { msg }
      GlobalErrorReporter.report(IllegalArgumentException(msg))

      val takeDuration = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().assignOrderConfig.take_duration
      LogManager.logFatal(TAG) { "[correctTakeDuration] from ${assignOrderData.getTakeDurationMillis()} to $takeDuration." }
      assignOrderData.setTakeDuration(takeDuration)
    }
  }

  /**
   * Rejects a push with no assignType or no delivery summary, tracking it with defaultNotifyId.
   * Otherwise it tracks with ongoingType, marks the push read and chooses the free-pick or normal
   * path.
   */
  fun dispatchAssignOrder(parsedPushData: AbsWssPushProcessor<AssignmentPushProtocol>.PushMessage, pushItem: PushItem?) {
    val assignOrderData = parsedPushData.body
    val dataTag = assignOrderData.getTag()
    LogManager.logDebug(TAG) { "[dispatchAssignOrder] data: ${assignOrderData.toJson()}" }

    val assignType = assignOrderData.getAssignType() ?: run {
      LogManager.logInfo(TAG) { "[ignore-push] $dataTag.assignType is null" }
      reportInvalidField("$dataTag.assignType")
      trackPushEvent("${parsedPushData.channel}", defaultNotifyId)
      recordPushItem(pushItem)
      return
    }

    if (!assignOrderData.hasDeliverySummary()) {
      LogManager.logInfo(TAG) { "[ignore-push] $dataTag.assignment invalid" }
      reportInvalidField("$dataTag.assignment")
      trackPushEvent("${parsedPushData.channel}", defaultNotifyId)
      recordPushItem(pushItem)
      return
    }

    // Auto-take orders report their delivery summary before routing.
    if (assignOrderData.getAutoTakeFlag() == 1) {
      LogManager.logDebug(TAG) { "[dispatchAssignOrder] updateOngoingOrder" }
      assignOrderData.reportDeliverySummary()
    }

    trackPushEvent("${parsedPushData.channel}", ongoingType)
    recordPushItem(pushItem)
    // Only assignType 2 from a non-offline source goes to React Native; an assignType 2 push from
    // an offline source takes the normal dialog path.
    if (assignType == 2 && !parsedPushData.sourceType.isOffline()) {
      assignOrderData.getDeliverySummaryParcel()
              ?.also { freePickData ->
                reactService?.run {
                  emitEventToRN("freePickOrderEvent", freePickData.toJson())
                }
              }
              ?: LogManager.logInfo(TAG) { "[ignore-push] $dataTag not support free pick" }
    } else {
      handleAssignOrder(parsedPushData)
    }
  }

  private fun handleAssignOrder(parsedPushData: AbsWssPushProcessor<AssignmentPushProtocol>.PushMessage) {
    val assignOrderData = parsedPushData.body
    val deliveryId = assignOrderData.getDeliveryAddress()
    val dataTag = assignOrderData.getTag()
    // An empty delivery id is reported and dropped; the push was already tracked and marked read
    // in dispatchAssignOrder.
    if (deliveryId.isNullOrEmpty()) {
      LogManager.logInfo(TAG) { "[ignore-order] $dataTag.deliveryOrderId is null" }
      reportInvalidField("$dataTag.deliveryOrderId")
      return
    }
    LogManager.logWarning(TAG) { "[handleAssignOrder] orderId=${assignOrderData.getOrderId()} deliveryId=$deliveryId" }
    // Correction and duplicate checks touch the cache, so they run on the immediate dispatcher
    // rather than directly in the caller.
    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
      correctTakeDuration(assignOrderData)
      if (!isNewOrder(
                      parsedPushData.createTime,
                      deliveryId,
                      assignOrderData
              )
      ) {
        LogManager.logInfo(TAG) { "[ignore-order] invalid" }
        return@launch
      }
      handleValidAssignOrder(
              parsedPushData.seqId,
              deliveryId,
              parsedPushData.sourceType.type,
              assignOrderData
      )
    }
  }

  private fun handleValidAssignOrder(
          seqId: String?,
          deliveryId: String,
          pushSource: Int?,
          assignOrderData: AssignmentPushProtocol
  ) {
    LogManager.logWarning(TAG) { "[handleValidAssignOrder] orderId = ${assignOrderData.getOrderId()}, deliveryId = $deliveryId" }
    // Notification and force-notify run whether or not the dialog can show now; the sound plays on
    // both branches.
    GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
      showNotification(seqId, pushSource, assignOrderData.getProtocolType())
      ForceNotifyManager.forceNotify()
      // When conditions are unmet, the order is left for onPopViewCondition to pick up from the
      // cache on the next onShow.
      if (!ShowDialogConditionChecker.isConditionMet) {
        LogManager.logWarning(TAG) { "[handleValidAssignOrder] wait condition to pop" }
      } else {
        LogManager.logWarning(TAG) { "[handleValidAssignOrder] show pop by condition met." }
        // The status change is made just before the dialog appears, on the immediate dispatcher
        // and under popLock.
        withContext(HandlerDispatchers.immediateDispatcher) {
          markOrderTaken(deliveryId)
        }
        showPopView(assignOrderData)
      }
      OrderSoundPlayer.playSound("new_order")
    }
  }
}
