/*
 * Sets up the shared ShopeeTracker when constructed and then forwards page events, performance
 * records, raw byte logs and foreground state to it or to TrackerFactory. The init block builds
 * endpoint, user-agent and config URLs from the lowercased country, initializes the tracker, and
 * only then registers the meta function and config interface. Both of these read params and config
 * lazily, each time they are called. Events missing a required field are dropped without any
 * error.
 */
package com.dalveren.hamster.tracker.api.shopee

import com.google.gson.JsonObject
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.SystemUtil
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.model.AbtestExperimentsData
import com.dalveren.shopeetracker.model.ImpressionData
import com.dalveren.shopeetracker.model.InfoV3
import com.dalveren.shopeetracker.model.TrackingEventV3
import com.dalveren.shopeetracker.model.UserActionV3
import tracker.config.TrackerConfig
import endpoint.TrackerUrlBuilder
import app.tracker4.PageEvent
import app.tracker4.TrackEvent
import app.tracker.hamster.HamsterTracker
import app.log3.LogManager
import java.util.Locale

internal class ShopeeTrackerAPI(private val config: TrackerConfig, private val params: ApmParams) {

  companion object {
    const val TAG = "ShopeeTrackerAPI"

    /**
     * Passed to the builder as the error handler; a null message is logged as the text "null".
     */
    fun logError(e: Throwable) {
      ApmLog.e(TAG, e.message.toString())
    }
  }

  init {
    val context = HamsterTracker.context
    // A null country becomes an empty string, so all three URL builders still get a value.
    val country = params.country?.lowercase(Locale.getDefault()) ?: ""
    val url = TrackerUrlBuilder.instance.buildEndpoint(config.getEnvType(), country)
    val bi = TrackerUrlBuilder.instance.buildUserAgent(context, country)
    // This local config shadows the TrackerConfig property for the rest of init, so the debug log
    // below prints the config URL.
    val config = TrackerUrlBuilder.instance.buildConfigUrl(country)
    val builder = ShopeeTracker.Builder(context)
      .addConfig("source", "android")
      .addConfig("url", bi)
      .setTrackingUrl(url)
      .setConfigUrl(config)
      .setMonitorEnabled(false)
      .setEnabled(true)
      .setHandler(::logError)

    ShopeeTracker.initialize(builder);

    // Runs after initialize because setTrackerMeta goes through ShopeeTracker.getInstance().
    setTrackerMeta()

    // Checks the level first, so the interpolated string is built only when debug logging is on.
    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
      ApmLog.d(TAG, "[init] bi:[${bi}] url:[${url}] config:[${config}]")
    }
  }

  public fun scheduleTracker(forceSend: Boolean = false) {
    ShopeeTracker.getInstance()?.schedule(forceSend)
  }

  public fun release() {
  }

  /**
   * Builds a fresh TrackingMeta on every call; finger_print and advertising_id both come from
   * deviceId, and the cookie's SPC_F copies finger_print.
   */
  private fun buildTrackingMeta(): TrackingMeta =
    TrackingMeta().apply {
      app_version = SystemUtil.getAppVersionName(HamsterTracker.context)
      locale = params.country?.lowercase(Locale.getDefault()) ?: ""
      finger_print = params.deviceId ?: ""
      advertising_id = params.deviceId ?: ""
      appId = config.getVersion()
      val it = TrackingCookie()
      it.SPC_U = params.userId ?: ""
      it.SPC_F = finger_print
      cookies = it
    }

  /**
   * "12345" gives 12345; null or "" gives null without parsing; "abc" throws, is logged at debug
   * level, and also gives null.
   */
  private fun parseUserId(userId: String?): Long? {
    if (userId.isNullOrEmpty()) {
      return null
    }
    try {
      return userId.toLong()
    } catch (e: Exception) {
      ApmLog.d(TAG, e.message ?: "")
    }
    return null
  }

  private fun setTrackerMeta() {
    ShopeeTracker.getInstance().setTrackingMetaFunction(::buildTrackingMeta)
    // Each getter re-reads params or config when it is accessed instead of capturing values at
    // registration.
    ShopeeTracker.getInstance().setConfigInstance(object : ShopeeTrackerConfigInterface {
      override val appsflyerId: String?
        get() = null

      override val abtestSignature: String
        get() = config.getTrackerId() ?: ""

      override fun getExpData(key: String): AbtestExperimentsData? {
        return config.getExpData(key)
      }

      override val fingerPrint: String
        get() = config.getTrackerName() ?: ""

      override val rNVersion: String
        get() = params.rnSDKVersion ?: ""

      // A missing or non-numeric user id is reported as 0.
      override val userId: Long
        get() = parseUserId(params.userId) ?: 0
    })
  }


  public fun reportPerformance(event: TrackEvent) {
    // type, dataType and data are required; if any is null the method returns without reporting,
    // while a null extra becomes an empty JsonObject.
    TrackerFactory.performance.report(ShopeeApmData(
      event.type ?: return,
      event.dataType ?: return,
      event.data ?: return,
      event.extra ?: JsonObject(),
    ))
  }

  public fun track(event: PageEvent) {
    val operation = event.operation
    // pageType and operation are required, so a missing one drops the event; pageSection and
    // targetType default to "".
    val builder = InfoV3.InfoBuilder.getInstance()
      .withPageType(event.pageType ?: return)
      .withOperation(operation ?: return)
      .withPageSection(event.pageSection ?: "")
      .withTargetType(event.targetType ?: "")

    val data = event.data
    if (data != null) {
      // For "impression", the payload is an ImpressionData wrapping this event rather than
      // event.data.
      builder.withData(if (operation == "impression") ImpressionData(listOf(event)) else data)
    }
    val info = builder.build()
    val trackingEvent = TrackingEventV3(info)

    // A creation failure is logged at info level and swallowed; the null result means nothing is
    // logged.
    val userAction = try {
      UserActionV3.create(trackingEvent)
    } catch (e: Throwable) {
      LogManager.logInfo(TAG) { "create UserActionV3 fail: ${e.message}" }
      null
    }

    userAction?.log()
  }

  /**
   * Tells the tracker whether the app has a started activity.
   */
  public fun trackEvent(isForeground: Boolean) {
    ShopeeTracker.getInstance().isForeground = isForeground
  }

  public fun sendApmsData(data: ByteArray) {
    // Forwards the bytes unchanged.
    TrackerFactory.apmsTracker.onLogData(data)
  }
}
