/*
 * Sets up and starts the MibeRixModule SDK for a subclass's login flow. It takes the login client
 * id, the configured base URL, the hybrid user agent and a ClientInfo built by buildRequestConfig.
 * It also plugs in a Zenbedex provider that reports success and a web bridge that exposes
 * GetFingerprintModule. checkToBModule is the entry point: it stops early when there is no client
 * id, otherwise it syncs the language cookie first and then initialises the module. Subclasses
 * supply tag and the remaining ApiResult members.
 */
package com.dalveren.foody.driver.login.flow

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import bridge.typed.HandlerRegistry
import bridge.typed.WebRequest
import com.dalveren.android.base.common.Secret
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
import com.dalveren.foody.driver.hybrid.bridge.GetFingerprintModule
import com.dalveren.foody.driver.login.FoodyApplicationProvider
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.tob.acc.ToBWebActivity
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.info.ClientInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.login.model.ApiResult
import app.modules.ModuleFactory
import app.risk.ResultListener
import app.risk.ZenbedexResult
import app.services.SpearServiceLoader
import app.miberix.MibeRixConfig
import app.miberix.MibeRixModule
import app.init.Initializer

abstract class AbsToBSDKFlow<T> : ApiResult<T> {

  /**
   * Log tag that checkToBModule uses for its warning and info lines.
   */
  abstract val tag: String

  override fun isLoading(): Boolean {
    return false
  }

  /**
   * When no INetworkService is registered, the null from getService makes the ?.let skip the
   * cookie write without an error.
   */
  fun syncCookies() {
    SpearServiceLoader.getService(INetworkService::class.java)
        ?.let {
          it.setCookieString(
              ".${GlobalConfig.DOMAIN}",
              listOf("language=${LanguageManager.getLanguageCode()}")
          )
        }
  }

  fun checkToBModule(activity: Activity): Boolean {

    val baseUrl = LoginConst.sLoginToBAccountUrl.value
    LogManager.logWarning(tag) { "checkToBModule() >>> baseUrl:$baseUrl" }
    val clientId = LoginRepository.loginData.clientId
    // A null or blank client id returns false before any cookie is written or SDK setup starts.
    if (clientId.isNullOrBlank()) {
      LogManager.logInfo(tag) { "checkToBModule() >>> clientId is invalid:$clientId" }
      return false
    }
    syncCookies()
    val configBuilder = MibeRixConfig.MibeRixConfigBuilder()
    configBuilder.setUserAgent(HybridInitTask.instance.getUserAgent())
    configBuilder.setBaseUrl(baseUrl)
    configBuilder.setApplicationProvider(FoodyApplicationProvider(buildRequestConfig()))
    configBuilder.setClientId(clientId)
    // The provider never runs a check. It posts a success with an empty string to the default
    // handler dispatcher, so the listener is called later rather than inside initialize.
    configBuilder.setZenbedexProvider(object : Initializer {
      override fun initialize(context: Context, listener: ResultListener) {
        GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
          listener.onResult(ZenbedexResult.success(""))
        }
      }
    })
    configBuilder.setWebBridgeFactory(object : ModuleFactory {
      // Each ToBWebActivity gets its own registry. Every getHandlers call builds a new list
      // holding one GetFingerprintModule bound to that activity.
      override fun create(activity: ToBWebActivity): HandlerRegistry {
        return object : HandlerRegistry() {
          override fun getHandlers(): MutableList<WebRequest<*, *>> {
            val list = mutableListOf<WebRequest<*, *>>()
            list.add(
                GetFingerprintModule(
                    activity
                )
            )
            return list
          }
        }
      }
    })
    MibeRixModule.init(activity, configBuilder.build())
    // The return value is whatever the module's initialized flag holds after init, not a value
    // returned by init itself.
    return MibeRixModule.initialized
  }

  fun buildRequestConfig(): ClientInfo {
    return ClientInfo.Builder().apply {
      setAppVersion(LoginUtils.getVersionName())
      // Device id and fingerprint come from the same cached Secret call, so both fields hold the
      // same string. A null result becomes "".
      setAppDeviceId(
          Secret.getDeviceIdWithCache(
              AppContextHolder.requireContext() as? Application
          ) ?: ""
      )
      setAppEnvironment(GlobalConfig.envName)
      setAppCountry(GlobalConfig.country)
      // Sends the API level as text, for example "33", not the release name.
      setAppOSVersion(Build.VERSION.SDK_INT.toString())
      setAppDeviceFingerprint(
          Secret.getDeviceIdWithCache(
              AppContextHolder.requireContext() as? Application
          ) ?: ""
      )
      setBrand(Build.MANUFACTURER)
      setModel(Build.MODEL)
    }.build()
  }
}
