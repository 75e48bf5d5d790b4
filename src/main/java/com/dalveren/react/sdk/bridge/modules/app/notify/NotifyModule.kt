package com.dalveren.react.sdk.bridge.modules.app.notify

import com.dalveren.react.sdk.util.GsonUtil
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject

/**
 * Lets a page tell the app of its events (such as notifyPageDidMount); the host's provider acts on them.
 */
class NotifyModule(reactContext: ReactApplicationContext, private val implementation: INotifyModuleProvider) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = NAME

    /** message: the event's data as a JSON object string. */
    @ReactMethod
    fun notifyAppEvent(notifyType: String, message: String) {
        implementation.notifyAppEvent(notifyType, GsonUtil.GSON.fromJson(message, JsonObject::class.java) ?: JsonObject())
    }

    companion object {
        const val NAME = "GANotify"
    }
}
