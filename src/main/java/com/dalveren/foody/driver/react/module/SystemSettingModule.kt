/*
 * Exposes a React Native method that reads the notify, sound and vibrate switches from
 * NotificationSettings and resolves the promise with them packed into a data object serialized as
 * JSON.
 */
package com.dalveren.foody.driver.react.module

import app.deeplink.toJson
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.data.NotificationSettings as NotificationConfigData
import settings.NotificationSettings

@XReactModule("SystemSetting")
class SystemSettingModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    @JvmField
    internal val notificationConfig: NotificationSettings =
        NotificationSettings()

    @ReactMethod
    fun getConfig(promise: Promise) {
        // The switches are read fresh on every call, so JS sees the current values; the arguments
        // are positional and must follow the data class's constructor order.
        val data = NotificationConfigData(
            notificationConfig.notifySwitchSp,
            notificationConfig.soundSwitchSp,
            notificationConfig.vibrateSwitchSp
        ).toJson()
        promise.resolve(data)
    }
}
