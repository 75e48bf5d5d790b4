/*
 * Collects the fields of one analytics event into a flat map, sampling device, user, page, network
 * and app state at the moment of the call. buildEventParams takes the network status from the
 * given NetInfo, translated by getNetworkStatus, and falls back to NonBizNetworkStatusUtils when
 * no NetInfo is passed. The page name comes from the foreground activity and the user id from
 * LoginRepository. Each call builds a new map, so values such as the timestamp reflect that call.
 */
package analytics

import android.app.Application
import android.os.Build
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.Secret
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.netquality.status.NetType
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.nonbizapitracker.utils.NonBizNetworkStatusUtils

object EventParamsBuilder {
  fun buildEventParams(info: NetInfo?): Map<String, Any> {
    // A null info skips the net type mapping and asks NonBizNetworkStatusUtils for the current
    // status instead.
    val networkStatus =
      info?.getNetworkStatus()
        ?: NonBizNetworkStatusUtils.getNetworkStatus()
    val deviceId =
      Secret.getDeviceIdWithCache(AppContextHolder.requireContext() as Application) ?: ""
    val reactService: IReactService? = SpearServiceLoader.getService(IReactService::class.java)
    // "-1" is sent when no IReactService can be loaded, so the key is always present.
    val rnVersion = if (reactService == null) "-1" else reactService.mainBundleVersion
    return hashMapOf(
      Pair("event_type", 10001),
      Pair("page_name", getPageName()),
      Pair("uid", getUserId()),
      Pair("device_id", deviceId),
      Pair("device_model", Build.MODEL),
      Pair("os", 0),
      Pair("os_version", Build.VERSION.SDK_INT.toString()),
      Pair("client_version", "12.19.0"),
      Pair("client_ip", NonBizNetworkStatusUtils.getWifiIp()),
      Pair("network", networkStatus),
      Pair("country", GlobalConfig.country),
      Pair("ua", HybridInitTask.instance.getUserAgent()),
      Pair("timestamp", System.currentTimeMillis()),
      Pair("application", 1),
      Pair("rn_version", rnVersion))
  }

  /**
   * Compares netType with each NetType's info value; any other value maps to UNKNOWN rather than
   * failing.
   */
  private fun NetInfo.getNetworkStatus(): Int {
    return when (this.netType) {
      NetType.WIFI.info -> NonBizNetworkStatusUtils.NetworkStatus.WIFI.value
      NetType.M_2G.info -> NonBizNetworkStatusUtils.NetworkStatus.MOBILE_2G.value
      NetType.M_3G.info -> NonBizNetworkStatusUtils.NetworkStatus.MOBILE_3G.value
      NetType.M_4G.info -> NonBizNetworkStatusUtils.NetworkStatus.MOBILE_4G.value
      NetType.M_5G.info -> NonBizNetworkStatusUtils.NetworkStatus.MOBILE_5G.value
      else -> NonBizNetworkStatusUtils.NetworkStatus.UNKNOWN.value
    }
  }

  private fun getPageName(): String {
    // With no foreground activity the page name is empty; otherwise it is the activity's simple
    // class name, for example "MainActivity".
    val activity = ForegroundMonitor.getTopActivity() ?: return ""
    return activity.javaClass.simpleName
  }

  /**
   * Only positive ids pass through; for example, a stored id of -5 or 0 is reported as 0.
   */
  private fun getUserId(): Long =
    LoginRepository.getLoginData().userId.takeIf { it > 0 } ?: 0L
}
