/*
 * Singleton entry point for network quality monitoring. It lazily builds a request recorder, a
 * status manager that is given that recorder, a speed manager and a signal manager. Each of these
 * passes through ensureInit, so init must run first. init stores the application, starts the
 * status observer and initialises each component, while exit undoes this and clears hasInit.
 * current and diagnoseAvailable combine the readings of these components.
 */
package com.dalveren.apm.netquality

import android.app.Application
import android.net.NetworkCapabilities
import android.os.Build
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmError
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.log.IAPMLogger
import com.dalveren.apm.netquality.request.NetRequestRecorder
import com.dalveren.apm.netquality.speed.NetSpeedManager
import com.dalveren.apm.netquality.status.NetStatusManager
import com.dalveren.apm.netquality.status.NetStatusObserver
import com.dalveren.apm.netquality.strength.SignalStrengthManager
import com.dalveren.apm.netquality.wifi.WifiInfoManager

object NetQualityManager {

  const val TAG = "NetQualityManager"

  /**
   * 网络请求管理工具
   */
  val request by fastLazy {
    ensureInit { NetRequestRecorder() }
  }

  /**
   * 网络状态管理工具
   */
  val status by fastLazy {
    // Touching status for the first time also creates request, because the status manager takes it
    // as input.
    ensureInit { NetStatusManager(request) }
  }

  /**
   * 网速管理工具
   */
  val speed by fastLazy {
    ensureInit { NetSpeedManager() }
  }

  /**
   * 信号强度管理工具
   */
  val signal by fastLazy {
    ensureInit { SignalStrengthManager() }
  }

  /**
   * 确保初始化后再执行
   */
  private fun <T> ensureInit(call: () -> T): T {
    // Without init, this calls ApmError.runtime and, if that returns, still builds the tool.
    if (hasInit) return call()
    ApmError.runtime("Please init NetQualityManager first!")
    return call()
  }

  /**
   * 获取当前综合网络信息
   */
  fun current(): NetQualityInfo {
    val netType = status.getNetType()
    // Wi-Fi details are queried only when the current type is Wi-Fi; otherwise they stay null.
    val wifiInfo = if (netType.isWifi()) WifiInfoManager.getCustomizedWifiInfo() else null
    return NetQualityInfo(speed.bandwidthQuality(), speed.downSpeed(), netType,
        status.netInfo, status.capabilities, status.linkProperties,
        status.blocked, signal.signalLevel, signal.signalStrength, wifiInfo)
  }

  /**
   * 返回当前网络是否可以进行诊断分析(综合本地状态以及请求结果)
   */
  fun diagnoseAvailable(): Boolean {
    // 本地状态
    if (status.netInfo?.isConnected == false) return false

    // A null netInfo does not fail the check above, but a blocked network always fails here.
    if (status.blocked) return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // An unvalidated network is rejected only if all recorded requests also failed. Null
      // capabilities skip this check.
      if (status.capabilities?.hasCapability(
              NetworkCapabilities.NET_CAPABILITY_VALIDATED) == false
          && request.allFail()
      ) return false
    }

    // 最近请求网路结果
    return request.diagnoseAvailable()
  }

  /**
   * 注销所有观察者与监听
   */
  fun exit() {
    NetStatusObserver.stopObserve(ApmGlobal.appContext)
    WifiInfoManager.exit()
    status.exit()
    speed.exit()
    signal.exit()
    // Cleared last so that init can run again. It will reuse the same lazily created instances.
    hasInit = false
  }

  // ============================================初始化方法[init]============================================ \\

  @Volatile
  var hasInit = false

  /**
   * 初始化网路质量监控
   */
  fun init(app: Application) {
    if (hasInit) {
      if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
        ApmLog.d(TAG, "Init multiple times by ${Thread.currentThread().name}")
      }
      return
    }
    // Set before the component init calls below, because they first touch the lazy tools, which
    // pass ensureInit only when hasInit is true.
    hasInit = true
    ApmGlobal.application = app
    NetStatusObserver.startObserve(ApmGlobal.appContext)

    WifiInfoManager.init()
    status.init()
    speed.init()
    signal.init()
  }

  /**
   * 初始化用于log的proxy
   */
  fun setLogger(logger: IAPMLogger) {
    ApmLog.proxy = logger
  }
}
