package com.dalveren.sdk.modules.ui.navigator.interceptor

import android.app.Activity
import com.google.gson.JsonObject

/**
 * deliveryLocation is nullable, so implementations must handle calls made without it.
 */
interface SDKNavInterceptor {

    /**
     * Intercept navigation which happened in the SDK.
     */
    fun intercept(activity: Activity, navigationURL: String, deliveryLocation: JsonObject?): Boolean
}
