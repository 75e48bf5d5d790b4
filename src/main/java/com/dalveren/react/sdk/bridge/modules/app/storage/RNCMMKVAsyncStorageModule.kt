/*
 * Exposes the same storage calls under a second module name, RNC_AsyncSQLiteDBStorage, by
 * subclassing MMKVAsyncStorageModule and delegating each bridge method to the parent. Because both
 * use MMKV's default instance, data written under one name is visible under the other.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "RNC_AsyncSQLiteDBStorage")
class RNCMMKVAsyncStorageModule(reactContext: ReactApplicationContext) : MMKVAsyncStorageModule(reactContext) {
  @ReactMethod
  override fun clear(callback: Callback) {
    super.clear(callback)
  }

  @ReactMethod
  override fun getAllKeys(callback: Callback) {
    super.getAllKeys(callback)
  }

  @ReactMethod
  override fun multiGet(keys: ReadableArray?, callback: Callback) {
    super.multiGet(keys, callback)
  }

  @ReactMethod
  override fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
    super.multiMerge(keyValueArray, callback)
  }

  @ReactMethod
  override fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
    super.multiRemove(keyValueArray, callback)
  }

  @ReactMethod
  override fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
    super.multiSet(keyValueArray, callback)
  }

  override fun getName(): String {
    return "RNC_AsyncSQLiteDBStorage"
  }
}
