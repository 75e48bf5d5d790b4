/*
 * Shows a native toast from a JSON request sent by JavaScript, optionally with a success or error
 * icon. The promise is resolved with 1 in every path, including unparsable input and a missing
 * message, so callers cannot tell whether a toast appeared.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType as safelyFromJsonWithType
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.debug.AppContextHolder
import app.log3.LogManager
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@XReactModule("GAToast")
class ToastModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val KEY_ICON_TYPE_SUCCESS = "success"

        const val KEY_ICON_TYPE_ERROR = "failure"
    }

    @ReactMethod
    fun showToast(toastParams: String?, promise: Promise) {
        val toastData: ToastData = Gsons.gson.safelyFromJsonWithType<ToastData>(
            toastParams,
            object : TypeToken<ToastData>() {}.type
        ) ?: run {
            LogManager.logInfo("GAToast") { "parse toastData failed. $toastParams" }
            promise.resolve(1)
            return
        }
        if (toastData.message != null) {
            // Only the exact strings success and failure pick an icon; any other or missing
            // iconType shows the toast without one.
            val iconType = when (toastData.iconType) {
                KEY_ICON_TYPE_SUCCESS -> ToastUtil.ToastIconType.SUCCESS
                KEY_ICON_TYPE_ERROR -> ToastUtil.ToastIconType.ERROR
                else -> null
            }
            // The context comes from AppContextHolder rather than the current activity, so the
            // toast does not depend on which screen is in front.
            ToastUtil.instance.showToast(AppContextHolder.requireContext(), toastData.message, 0, iconType)
        }
        promise.resolve(1)
    }

    data class ToastData(
        @SerializedName("message") val message: String? = null,
        @SerializedName("iconType") val iconType: String? = null // "success"|"failure"
    )
}
