package com.dalveren.react.sdk.bridge.modules.app.notify

import com.google.gson.JsonObject

/**
 * The host's handling of the events a page tells the app about.
 */
interface INotifyModuleProvider {
    fun notifyAppEvent(notifyType: String, notifyMessage: JsonObject)
}
