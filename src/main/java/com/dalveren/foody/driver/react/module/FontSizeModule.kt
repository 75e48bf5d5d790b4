/*
 * Lets JavaScript read the app's current font scale.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.roboto.RobotoFontConfig
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("FontSize")
class FontSizeModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    @ReactMethod
    fun getScale(promise: Promise?) {
        // The scale is resolved as a Double, a number type the bridge carries, and a null promise
        // makes the call do nothing.
        promise?.resolve(RobotoFontConfig.getFontScale().value.toDouble())
    }

}
