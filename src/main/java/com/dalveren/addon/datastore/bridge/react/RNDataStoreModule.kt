/*
 * Bridges a text key-value store to JavaScript as GADataStore: clear removes a key, load reads
 * one, and save and savePersistent write one. The two save methods differ only in the persistent
 * flag they pass to the shared private save. Argument checks run on the calling thread, and store
 * access runs in blocks posted through BGThreadUtil. Clear and the writes resolve a
 * DataStoreResult, while load resolves the raw stored value or rejects its promise.
 */
package com.dalveren.addon.datastore.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.BGThreadUtil
import app.datastore.DataStoreResult
import storage.TextStore

@ReactModule(name = RNDataStoreModule.NAME)
class RNDataStoreModule(context: ReactApplicationContext, val provider: TextStore) :
    ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GADataStore"
    }

    @ReactMethod
    fun clear(key: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)
        // A null key skips removal but still resolves success, so clear never reports failure.
        BGThreadUtil.post {
            key?.let {
                provider.remove(it)
            }
            current.resolve(DataStoreResult.success())
        }
    }

    @ReactMethod
    fun load(key: String?, promise: Promise) {
        key ?: run {
            promise.reject(RuntimeException("Key must not be null"))
            return
        }

        BGThreadUtil.post {
            val data = provider.load(key)

            // A null result from the store rejects with "Key not found"; return@post leaves only
            // the posted block.
            data ?: run {
                promise.reject(RuntimeException("Key not found"))
                return@post
            }

            promise.resolve(data)
        }
    }

    @ReactMethod
    fun save(key: String?, data: String?, promise: Promise) {
        this.save(key, data, 0, promise)
    }

    @ReactMethod
    fun savePersistent(key: String?, data: String?, promise: Promise) {
        this.save(key, data, 1, promise)
    }

    // persistent: 1 keeps the value persistently, 0 does not
    private fun save(
        key: String?,
        data: String?,
        persistent: Int,
        promise: Promise
    ) {
        val current = PromiseResolver<Any>(promise)

        key ?: run {
            current.resolve(DataStoreResult.failure())
            return
        }

        data ?: run {
            current.resolve(DataStoreResult.failure())
            return
        }

        // A blank key such as "  " fails, while empty data "" passes these checks and is still
        // saved.
        if (key.isBlank()) {
            current.resolve(DataStoreResult.failure())
            return
        }

        BGThreadUtil.post {
            provider.save(
                key, data,
                persistent == 1
            )
            current.resolve(DataStoreResult.success())
        }
    }

    override fun getName(): String {
        return NAME
    }
}
