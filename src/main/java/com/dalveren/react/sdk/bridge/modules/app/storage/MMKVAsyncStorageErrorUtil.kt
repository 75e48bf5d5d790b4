/*
 * Builds the error maps that storage calls pass back to JavaScript callbacks, each holding a
 * message and, when known, the key it concerns.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object MMKVAsyncStorageErrorUtil {
  fun getError(key: String?, errorMessage: String): WritableMap {
    val errorMap: WritableMap = Arguments.createMap()
    errorMap.putString("message", errorMessage)
    // A null key leaves the key entry out of the map.
    if (key != null) {
      errorMap.putString("key", key)
    }
    return errorMap
  }

  fun getInvalidKeyError(key: String?): WritableMap {
    return getError(key, "Invalid key")
  }

  fun getInvalidValueError(key: String?): WritableMap {
    return getError(key, "Invalid Value")
  }
}
