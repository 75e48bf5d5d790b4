/*
 * Bridge handler "getDeviceFingerprint" that answers with the SecuritySDK fingerprint, wrapped in
 * FingerprintData inside an ApiResponse.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import app.concurrent.HandlerDispatchers
import app.hybrid2.ApiResponse
import app.hybrid2.FingerprintData
import bridge.typed.WebRequest
import com.dalveren.foody.driver.security.SecuritySDK
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetFingerprintModule(context: Context) :
  WebRequest<Void, ApiResponse>(context, Void::class.java, ApiResponse::class.java) {

  override fun getTag(): String {
    return "getDeviceFingerprint"
  }

  override fun doRequest(arg: Void?) {
    // The fingerprint is read and delivered inside a coroutine on the immediate handler
    // dispatcher, not within doRequest itself.
    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
      deliverResponse(ApiResponse(FingerprintData(
        fingerprint = SecuritySDK.getDeviceFingerPrint())))
    }
  }
}
