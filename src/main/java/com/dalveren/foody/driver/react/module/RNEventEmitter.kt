/*
 * Bridges native app state to React Native pages by serializing it and passing it, with an event
 * name, to the IReactService found through SpearServiceLoader. The register functions attach
 * long-lived observers and listeners that call the private emit helpers each time their source
 * changes, and registerAll wires several of them up in one call. The public emit functions are
 * called directly by other code for one-off events. Every emit is skipped silently when the
 * service lookup returns null.
 */
package com.dalveren.foody.driver.react.module

import android.util.Log
import ui.badge.BadgeInfo
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.im.badge.ChatBadgeStore
import com.dalveren.foody.driver.im.business.ConversationIdAdapter
import com.dalveren.foody.driver.im.utils.ChatDiff
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.UserManager
import app.concurrent.HandlerDispatchers
import app.events2.LifecycleCallback
import com.dalveren.apm.base.gson.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.model2.DriverProfile
import app.model2.DriverTierLevel
import app.prefs.Result2
import app.services.SpearServiceLoader

object RNEventEmitter {
  private const val TAG = "RNEventListener"

  /**
   * Only Success results reach RN; other Result2 states produce no event. If Gson cannot turn the
   * profile into a JSON object, the function returns without emitting.
   */
  private fun emitDriverStatus(result: Result2<DriverProfile>) {
    if (result is Result2.Success) {
      val data = Gsons.defaultGson.safelyToJsonObject(result.data)?.toString() ?: return
      LogManager.logDebug(TAG) { "registerCheckInStatusChanged(), emit data: $data" }
      SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
        "driverStatusEvent",
        data
      )
    }
  }

  /**
   * For example, a BadgeInfo with count 3 becomes BadgeResult("home_badge", 3), and its JSON is
   * sent as the "badgeEvent" payload.
   */
  private fun emitHomeBadge(count: BadgeInfo) {
    val dto = BadgeModule.BadgeResult(
      "home_badge", count.count
    ).toJson()

    LogManager.logDebug(TAG) { "registerHomeBadge(), emit data: $dto" }
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
      "badgeEvent",
      dto
    )
  }

  /**
   * The string is forwarded unchanged as the payload, with no JSON wrapping.
   */
  private fun emitUserProfile(value: String) {
    LogManager.logDebug(TAG) { "observeDriverProfile(), emit data: $value" }
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
      "userProfileEvent",
      value
    )
  }

  /**
   * The payload is an empty string, so RN acts on the event name alone. The same holds for
   * requestCheckOut and refreshContractEvent.
   */
  fun emitRequestCheckIn() {
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
      "requestCheckIn",
      ""
    )
  }

  fun emitRequestCheckOut() {
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
      "requestCheckOut",
      ""
    )
  }

  /**
   * The whole stack trace goes in as one string under "exception". This is logged at info level
   * with a literal tag rather than TAG.
   */
  fun emitExceptionEventToRN(exception: Exception) {
    val jsonObject = JsonObject().apply {
      addString("exception", Log.getStackTraceString(exception))
    }
    val json = jsonObject.toJson()

    LogManager.logInfo("RNEventListener") { "handleException, emit data: $json" }
    SpearServiceLoader.getService(IReactService::class.java)
      ?.emitEventToRN(
        "exceptionEvent",
        json
      )
  }

  fun emitDestinationQuota(quota: Int) {
    // run only executes when the service exists, so the JSON is built only when it can be sent. A
    // quota of 5 is sent as {"data":{"quota":5}}.
    SpearServiceLoader.getService(IReactService::class.java)
      ?.run {
        val dataObject = JsonObject().apply {
          add("data", JsonObject().apply {
            addNumber("quota", quota)
          })
        }

        val data = dataObject.toJson()
        emitEventToRN("destinationQuotaUpdates", data)
      }
  }

  /** Hands a WebSocket push that the app shows in the foreground to the RN pages. */
  fun emitVnPushArrived(messageId: String?, msgType: Int?, bizType: Int, body: JsonObject) {
    // Gson's addProperty stores a null messageId or msgType as JSON null. body is nested as an
    // object, not a string.
    val data = JsonObject().apply {
      addProperty("msg_id", messageId)
      addProperty("msg_type", msgType)
      addProperty("biz_type", bizType)
      add("body", body)
    }
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN("vnPushArrived", data.toJson())
  }

  fun emitRefreshContract() {
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
      "refreshContractEvent",
      ""
    )
  }

  /**
   * One event name carries both states, and RN tells them apart by the plain string payload
   * "background" or "foreground".
   */
  fun registerAppForegroundListener() {
    ForegroundMonitor.addListener(object : ForegroundMonitor.ForegroundListener {
      override fun onBackground() {
        LogManager.logWarning("RNEventListener") { "App onBackground, emit to RN" }
        SpearServiceLoader.getService(IReactService::class.java)
          ?.emitEventToRN("appForegroundStateEvent", "background")
      }

      override fun onForeground() {
        LogManager.logWarning("RNEventListener") { "App onForeground, emit to RN" }
        SpearServiceLoader.getService(IReactService::class.java)
          ?.emitEventToRN("appForegroundStateEvent", "foreground")
      }
    })
  }

  fun registerChatSsUnread() {
    // Callbacks are re-dispatched on HandlerDispatchers.immediateDispatcher through GlobalScope. A
    // conversation that maps to no order id is dropped without an event. registerAll does not call
    // this function.
    ChatBadgeStore.addListener { conversationId, unreadCount, sendFailCount ->
      GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
        val orderId = ConversationIdAdapter.conversationIdToOrderId(conversationId) ?: return@launch
        // The update is wrapped in a type and data envelope for the shared "didReceiveAppEvent"
        // channel. orderId goes as a string while both counts stay numbers.
        val jsonObject = JsonObject().apply {
          addString("type", "BizChatUnreadCountUpdated")
          add("data", JsonObject().apply {
            addString("orderId", orderId.toString())
            addNumber("unreadChatCount", unreadCount)
            addNumber("sendFailCount", sendFailCount)
          })
        }

        val data = jsonObject.toJson()
        LogManager.logDebug(TAG) { "registerChatUnread(), emit data: $data" }
        SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
          "didReceiveAppEvent",
          data
        )
      }
    }
  }

  fun registerChatDiff() {
    // This object itself is handed to ChatDiff.
    ChatDiff.registerUnreadDiff(this)
  }

  fun registerCheckInStatusChanged() {
    // observeForever keeps the observer for the life of the process. If the LiveData already holds
    // a value, it is delivered at once, so RN gets the current status when it registers. Calling
    // this function again adds a second observer, and each change is then sent twice.
    UserManager.driverStatusLiveData.observeForever {
      emitDriverStatus(it)
    }
  }

  fun registerHomeBadge() {
    BadgeManager.homeBadge.liveData.observeForever {
      emitHomeBadge(it)
    }
  }

  /**
   * Each registration runs once, in this order. Repeating registerAll repeats the observers it
   * adds.
   */
  fun registerAll() {
    registerLoginStatusChanged()
    registerCheckInStatusChanged()
    registerUserProfileRawRspChanged()
    registerChatDiff()
    registerHomeBadge()
    registerAppForegroundListener()
    registerNoop()
  }


  /**
   * register login status change
   */
  fun registerLoginStatusChanged() {
    // The payload is a Boolean rather than a string: false on logout and true on login.
    LoginRepository.addObserver(object : LifecycleCallback {
      override fun onLogout() {
        LogManager.logDebug(TAG) { "registerLoginStatusChanged(), emit data: false" }
        SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
          "loginEvent",
          false
        )
      }

      override fun onLogin() {
        LogManager.logDebug(TAG) { "registerLoginStatusChanged(), emit data: true" }
        SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
          "loginEvent",
          true
        )
      }
    }, true)
  }

  fun registerUserProfileRawRspChanged() {
    // The observed value comes from userIdLiveData and is sent as the userProfileEvent payload.
    UserManager.userIdLiveData.observeForever {
      emitUserProfile(it)
    }
  }

  fun vnPushArrivedEvent(seqId: String?, pushSource: Int?, channelId: Int, extra: JsonObject) {
    LogManager.logWarning(TAG) {
      "Emit event from push channel, seqId:$seqId, source: $pushSource, $channelId, extra info: $extra"
    }
    // Unlike emitVnPushArrived, a null seqId or pushSource is sent as an empty string, not JSON
    // null. pushSource goes as its decimal text, so 2 is sent as "2".
    val contentJson = JsonObject()
    contentJson.addProperty("channelId", channelId)
    contentJson.addProperty("seqId", seqId ?: "")
    contentJson.addProperty("pushSource", pushSource?.toString() ?: "")
    contentJson.add("extra", extra)
    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
      "vnPushArrivedEvent",
      contentJson.toJson()
    )
  }

  fun vnRefreshDriverWorkStatusEvent() {
    // The two literals are equal, so the event is emitted on every call.
    if ("vietnam" == "vietnam") {
      LogManager.logWarning(TAG) { "vnRefreshDriverWorkStatusEvent" }
      SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
        "refreshDriverWorkStatusEvent",
        ""
      )
    }
  }

  /**
   * These log builders take the Function0<String> shape that LogManager's lambdas use, so their
   * text is formatted only when invoked.
   */
  private class TierLevelInfoLog(private val result: Result2<DriverTierLevel?>) : Function0<String> {
    override fun invoke(): String {
      return "observableTierLevelInfo: $result"
    }
  }

  private object TierLevelEmptyLog : Function0<String> {
    override fun invoke(): String {
      return "registerTierLevelInfoChanged() >>> empty result"
    }
  }

  private class TierLevelNonTierLog(private val sucResult: Result2.Success<DriverTierLevel?>) : Function0<String> {
    override fun invoke(): String {
      return "registerTierLevelInfoChanged() >>> non-tier state, run empty data:\n${sucResult.data?.toJson()}"
    }
  }

  private object TierLevelErrorLog : Function0<String> {
    override fun invoke(): String {
      return "registerTierLevelInfoChanged() >>> Result.Error"
    }
  }

  /**
   * The body is empty, so the call from registerAll has no effect.
   */
  fun registerNoop() {
  }
}
