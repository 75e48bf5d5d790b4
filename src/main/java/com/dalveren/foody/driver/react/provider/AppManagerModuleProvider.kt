/*
 * Answers the React bridge's app-manager calls by asking DeviceSafety and wrapping the results in
 * bridge response types sent through the given PromiseResolver. The advertising-ID and emulator
 * checks resolve from coroutines launched in GlobalScope on
 * HandlerDispatchers.immediateDispatcher. The root check resolves directly, and restartApp
 * resolves nothing.
 */
package com.dalveren.foody.driver.react.provider

import app.concurrent.HandlerDispatchers
import app.navigation2.JsonModel
import app.runtime.DeviceSafety
import com.dalveren.foody.driver.login.AdvertisingIdError
import com.dalveren.react.sdk.bridge.modules.app.application.IAppManagerModuleProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.AdvertisingIdRequest
import com.dalveren.react.sdk.bridge.protocol.AdvertisingIdResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.Mmu1at0rDetectionRequest
import com.dalveren.react.sdk.bridge.protocol.Mmu1at0rDetectionResponse
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppManagerModuleProvider : IAppManagerModuleProvider {
    override fun getAdvertisingId(
        request: AdvertisingIdRequest,
        promise: PromiseResolver<DataResponse<JsonModel>>
    ) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            val adId = DeviceSafety.getAdvertisingId()
            // A returned string that names an AdvertisingIdError entry is turned back into that
            // entry. Its message is then sent as an error response instead of being passed on as
            // an ID.
            if (AdvertisingIdError.contains(adId)) {
                val error = AdvertisingIdError.valueOf(adId)
                promise.resolve(DataResponse.error(error.message))
            } else {
                promise.resolve(DataResponse.success(AdvertisingIdResponse(adId)))
            }
        }
    }

    override fun getJai1br3akOrR00ted(promise: PromiseResolver<SimpleResponse>) {
        // Encodes the compromised flag as 1 or 0.
        promise.resolve(SimpleResponse.with(if (DeviceSafety.isCompromised()) 1 else 0))
    }

    override fun is3mu1at0r(
        request: Mmu1at0rDetectionRequest,
        promise: PromiseResolver<DataResponse<JsonModel>>
    ) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            val isSafe = DeviceSafety.isSafeEnvironment()
            promise.resolve(DataResponse.success(Mmu1at0rDetectionResponse(isSafe)))
        }
    }

    override fun restartApp() {
        // Ends the process without touching any promise.
        DeviceSafety.killProcess()
    }
}
