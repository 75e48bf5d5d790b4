/*
 * Exposes a MetadataConfig bridge call that resolves the JavaScript promise with whatever
 * MetadataHelper.readCachedMetadata returns; with a null promise the value is read and dropped.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.metadata.MetadataHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("MetadataConfig")
class MetadataConfigModule(reactContext: ReactApplicationContext) :
  BaseReactModule(reactContext) {

    @ReactMethod
    fun getMetadata(promise: Promise?) {
        promise?.resolve(MetadataHelper.readCachedMetadata())
    }
}
