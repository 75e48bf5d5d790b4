/*
 * Bridge handler "getAppInfo" that answers with device identifiers read through cached lookups on
 * the application context.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.app.Application
import android.content.Context
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.hybrid2.DeviceIdentifiers
import bridge.typed.WebRequest
import com.dalveren.android.base.common.Secret
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetAppInfoModule(context: Context) :
  WebRequest<Void, DeviceIdentifiers>(context, Void::class.java, DeviceIdentifiers::class.java) {

  override fun getTag(): String {
    return "getAppInfo"
  }

  override fun doRequest(arg: Void?) {
    // The response is built inside a coroutine on the immediate handler dispatcher rather than
    // returned directly from doRequest.
    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
      val context = AppContextHolder.accessors.requireContext() as Application
      val imei = Secret.getImeiWithCache(context) ?: ""
      // A non-blank IMEI gets an underscore prefix, so "123" becomes "_123". A null or blank one
      // gives an empty string.
      val imeiResult = if (imei.isNotBlank()) {
        "_${imei}"
      } else {
        ""
      }
      val androidId = Secret.getDeviceIdWithCache(context) ?: ""
      deliverResponse(DeviceIdentifiers(androidId, imeiResult, imei))
    }
  }
}
