/*
 * React Native bridge module for driver order events. Only the finish, cancel and accept event
 * types refresh the deliveries list; other types and `params` are ignored.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("RNNotifier")
class RNNotifier(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    @ReactMethod
    fun notifyEvent(type: Int, params: String) {
        // Each of these three order-changing events triggers the same refresh.
        if (type == EventType.DRIVER_FINISH_ORDER.value || type == EventType.DRIVER_CANCEL_ORDER.value || type == EventType.DRIVER_ACCEPT_ORDER.value) {
            DeliveriesHelper.refresh()
        }
    }

}
