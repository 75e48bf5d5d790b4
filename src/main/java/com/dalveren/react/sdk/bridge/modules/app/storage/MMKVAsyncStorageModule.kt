/*
 * Serves the JavaScript key-value storage calls from MMKV's default instance, so every method
 * reads and writes one shared store. Most bridge methods check cheap arguments on the calling
 * thread, then post the real work to BGThreadUtil. Each then answers through an error-first
 * callback: an error map from MMKVAsyncStorageErrorUtil, or a null first argument and a result (or
 * no arguments) on success. Merges go through getMergedVal, which parses the stored and incoming
 * strings as JSON and folds them with deepMergeInto before encoding.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import app.alert.DevAlert
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner
import com.dalveren.react.sdk.util.BGThreadUtil
import com.tencent.mmkv.MMKV
import org.json.JSONObject

@ReactModule(name = "AsyncSQLiteDBStorage")
open class MMKVAsyncStorageModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), ModuleDataCleaner.Cleanable {
  companion object {
    const val TAG: String = "MMKVAsyncStorageModule"
  }

  /**
   * The root-dir check skips initialization when MMKV is already set up, for example by another
   * instance of this module or its subclass.
   */
  init {
    if (MMKV.getRootDir() == null) {
      MMKV.initialize(reactContext)
    }
  }

  // Merges newJSON into oldJSON: nested objects are merged recursively, other values are overwritten.
  private fun deepMergeInto(oldJSON: JSONObject, newJSON: JSONObject) {
    val keys: Iterator<String> = newJSON.keys()
    while (keys.hasNext()) {
      val key: String = keys.next()
      val newJSONObject = newJSON.optJSONObject(key)
      val oldJSONObject = oldJSON.optJSONObject(key)
      if (newJSONObject != null && oldJSONObject != null) {
        deepMergeInto(oldJSONObject, newJSONObject)
        oldJSON.put(key, oldJSONObject)
      } else {
        // Arrays and scalars land here, since optJSONObject gives null for them, so an array is
        // replaced whole rather than merged.
        oldJSON.put(key, newJSON.get(key))
      }
    }
  }

  /**
   * Returns the string to store for a merge. With no stored value the new string is returned
   * unparsed; otherwise both must parse as JSON objects or JSONObject throws, which multiMerge
   * catches. Example: stored {"a":{"x":1},"b":2} merged with {"a":{"y":3},"b":{"c":1}} gives
   * {"a":{"x":1,"y":3},"b":{"c":1}}.
   */
  private fun getMergedVal(key: String, valueStr: String): String {
    var value: String = valueStr
    val oldVal: String? = MMKV.defaultMMKV().decodeString(key)
    if (oldVal != null) {
      val oldJSON: JSONObject = JSONObject(oldVal)
      val newJSON: JSONObject = JSONObject(valueStr)
      deepMergeInto(oldJSON, newJSON)
      value = oldJSON.toString()
    }
    return value
  }

  @ReactMethod
  open fun clear(callback: Callback) {
    BGThreadUtil.post {
      try {
        MMKV.defaultMMKV().clearAll()
        // Success is signalled by invoking the callback with no arguments.
        callback.invoke()
      } catch (e: Exception) {
        callback.invoke(MMKVAsyncStorageErrorUtil.getError(null, e.message ?: ""))
      }
    }
  }

  /**
   * Same wipe as clear but with no callback; failures are only logged.
   */
  override fun clearSensitiveData() {
    BGThreadUtil.post {
      try {
        MMKV.defaultMMKV().clearAll()
      } catch (e: Exception) {
        DevAlert.logError(TAG, "Unable to clear sensitive data ${e.message}")
      }
    }
  }

  /**
   * Wipes the whole store once its size reaches maxSize; with maxSize 1000, a size of 1000 clears
   * it and 999 leaves it. Failures are only logged.
   */
  fun clearStorage(maxSize: Long) {
    BGThreadUtil.post {
      try {
        val currentStorageSize: Long = MMKV.defaultMMKV().totalSize()
        if (currentStorageSize >= maxSize) {
          MMKV.defaultMMKV().clearAll()
        }
      } catch (e: Exception) {
        DevAlert.logError(TAG, "Failed to clear storage ${e.message}")
      }
    }
  }

  /**
   * Lets React Native register this module in place of another one already registered under the
   * same name.
   */
  override fun canOverrideExistingModule(): Boolean {
    return true
  }

  @ReactMethod
  open fun getAllKeys(callback: Callback) {
    BGThreadUtil.post {
      val keys: WritableArray = Arguments.createArray()
      try {
        for (key in MMKV.defaultMMKV().allKeys()) {
          keys.pushString(key)
        }
        // A null first argument means no error; the second carries every stored key.
        callback.invoke(null, keys)
      } catch (e: Exception) {
        callback.invoke(MMKVAsyncStorageErrorUtil.getError(null, e.message ?: ""), null)
      }
    }
  }

  override fun getName(): String {
    return "AsyncSQLiteDBStorage"
  }

  @ReactMethod
  open fun multiGet(keys: ReadableArray?, callback: Callback) {
    if (keys == null) {
      callback.invoke(MMKVAsyncStorageErrorUtil.getInvalidKeyError(null), null)
      return
    }
    BGThreadUtil.post {
      val response: WritableArray = Arguments.createArray()
      try {
        val mmkv = MMKV.defaultMMKV()
        // Each entry becomes a [key, value] pair in request order; a key with nothing stored
        // yields a null value.
        for (i in 0 until keys.size()) {
          val key: String? = keys.getString(i)
          val value: String? = mmkv.decodeString(key)
          val keyValueArray: WritableArray = Arguments.createArray()
          keyValueArray.pushString(key)
          keyValueArray.pushString(value)
          response.pushArray(keyValueArray)
        }
        callback.invoke(null, response)
      } catch (e: Exception) {
        callback.invoke(MMKVAsyncStorageErrorUtil.getError(null, e.message ?: ""), null)
      }
    }
  }

  @ReactMethod
  open fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
    BGThreadUtil.post {
      val mmkv = MMKV.defaultMMKV()
      // Holds only the last problem seen; invalid pairs are skipped but later pairs are still
      // merged, so a call that wrote some pairs can still report an error.
      var errorMap: WritableMap? = null
      try {
        for (i in 0 until keyValueArray.size()) {
          val keyValuePair: ReadableArray? = keyValueArray.getArray(i)
          if (keyValuePair == null || keyValuePair.size() != 2) {
            errorMap = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
            continue
          }
          if (keyValuePair.getString(0) == null) {
            errorMap = MMKVAsyncStorageErrorUtil.getInvalidKeyError(null)
          } else if (keyValuePair.getString(1) == null) {
            errorMap = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
          } else {
            // The stored value is replaced by the merged JSON string from getMergedVal.
            mmkv.encode(
              keyValuePair.getString(0),
              getMergedVal(keyValuePair.getString(0).toString(), keyValuePair.getString(1).toString())
            )
          }
        }
      } catch (e: Exception) {
        errorMap = MMKVAsyncStorageErrorUtil.getError(null, e.message ?: "")
      }
      if (errorMap != null) {
        callback.invoke(errorMap)
      } else {
        callback.invoke()
      }
    }
  }

  @ReactMethod
  open fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
    // An empty list is reported as an invalid value right away, without touching storage.
    if (keyValueArray.size() == 0) {
      callback.invoke(MMKVAsyncStorageErrorUtil.getInvalidValueError(null))
      return
    }
    BGThreadUtil.post {
      var errorMap: WritableMap? = null
      try {
        val mmkv = MMKV.defaultMMKV()
        for (i in 0 until keyValueArray.size()) {
          // Keys are removed one by one; an exception stops the loop, so keys before it stay
          // removed.
          val key: String? = keyValueArray.getString(i)
          mmkv.remove(key)
        }
      } catch (e: Exception) {
        errorMap = MMKVAsyncStorageErrorUtil.getError(null, e.message ?: "")
      }
      if (errorMap != null) {
        callback.invoke(errorMap)
      } else {
        callback.invoke()
      }
    }
  }

  @ReactMethod
  open fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
    // An empty list is reported as an invalid key right away, without touching storage.
    if (keyValueArray.size() == 0) {
      callback.invoke(MMKVAsyncStorageErrorUtil.getInvalidKeyError(null))
      return
    }
    BGThreadUtil.post {
      var errorMap: WritableMap? = null
      try {
        val mmkv = MMKV.defaultMMKV()
        // Same pair checks as multiMerge, but values are stored as given, overwriting any old
        // value without merging.
        for (i in 0 until keyValueArray.size()) {
          val keyValuePair: ReadableArray? = keyValueArray.getArray(i)
          if (keyValuePair == null || keyValuePair.size() != 2) {
            errorMap = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
            continue
          }
          if (keyValuePair.getString(0) == null) {
            errorMap = MMKVAsyncStorageErrorUtil.getInvalidKeyError(null)
          } else if (keyValuePair.getString(1) == null) {
            errorMap = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
          } else {
            mmkv.encode(keyValuePair.getString(0), keyValuePair.getString(1))
          }
        }
      } catch (e: Exception) {
        errorMap = MMKVAsyncStorageErrorUtil.getError(null, e.message ?: "")
      }
      if (errorMap != null) {
        callback.invoke(errorMap)
      } else {
        callback.invoke()
      }
    }
  }
}
