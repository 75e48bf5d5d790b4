package com.dalveren.react.sdk.bridge.modules.base

import com.google.gson.Gson
import com.facebook.react.bridge.Promise

/**
 * Answers a JS promise with a typed result: the result reaches JS as its JSON string.
 */
class PromiseResolver<T>(private val promise: Promise?) {

    fun resolve(result: T?) {
        promise?.resolve(if (result == null) null else GSON.toJson(result))
    }

    fun reject(e: Throwable) {
        promise?.reject(e)
    }

    private companion object {
        val GSON = Gson()
    }
}
