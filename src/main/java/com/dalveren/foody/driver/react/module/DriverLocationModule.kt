/*
 * Opens map apps at a delivery location that React Native sends as JSON. Both methods parse the
 * string with Gson. When parsing yields null, they fall back to a default DeliveryLocation instead
 * of stopping. They then call LocationExtentions on the main thread.
 */
package com.dalveren.foody.driver.react.module

import app.data.DeliveryLocation
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.ThreadUtils
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.location.LocationExtentions
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("DriverLocation")
class DriverLocationModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    @ReactMethod
    fun openGoogleMap(params: String) {
        Gsons.defaultGson().safelyFromJsonString(params, DeliveryLocation::class.java).let {
            val data = it ?: DeliveryLocation()
            // React methods are not called on the main thread, so the map launch is posted there.
            ThreadUtils.runInMainThread {
                data.let {
                    LocationExtentions.openGoogleMaps(data.latitude, data.longitude)
                }
            }
        }
    }

    @ReactMethod
    fun openMaps(params: String) {
        Gsons.defaultGson().safelyFromJsonString(params, DeliveryLocation::class.java).let {
            val data = it ?: DeliveryLocation()
            ThreadUtils.runInMainThread {
                data.let {
                    // Unlike openGoogleMap, this also passes deliveryId along with the
                    // coordinates.
                    LocationExtentions.openMaps(data.latitude, data.longitude, data.deliveryId)
                }
            }
        }
    }

}
