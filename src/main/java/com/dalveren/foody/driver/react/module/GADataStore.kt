/*
 * Exposes a key-value store to React Native, with a driver scope and a global scope, each holding
 * values either in memory (cached) or persisted, through GADataStoreScopeHelper. Driver-scoped
 * writes need a logged-in driver and otherwise resolve a failure status, while global writes
 * always resolve success. load checks the driver scope first and then the module's own map and the
 * "ReactKV" preferences. clear removes a key from all of those places. No method here writes to
 * the module's own map or preferences: they are only read and cleared.
 */
package com.dalveren.foody.driver.react.module

import androidx.core.content.edit
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.deeplink.toJson
import app.prefs.SharedPrefsProvider
import app.data.StatusResponse2 as StatusResponse
import app.util.LazyFactory
import java.util.concurrent.ConcurrentHashMap

@XReactModule("GADataStore")
class GADataStore(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    /**
     * Read by load as a fallback after the driver scope and emptied per key by clear; a key
     * present here hides any value for it in mSp.
     */
    private val mCache by LazyFactory.create { ConcurrentHashMap<String, String>() }
    private val mSp by LazyFactory.create { SharedPrefsProvider.getPrefs(SP_NAME) }

    /**
     * This is null when no driver is logged in (the login data has no positive user id).
     * Driver-scoped writes then report failure, and reads and clears skip the driver scope.
     */
    private val mDriverId: String?
        get() = LoginRepository.getLoginData().takeIf { it.userId > 0L }?.getUserIdText()

    @ReactMethod
    fun save(key: String, data: String, promise: Promise) {
        // Read once into a local because the getter queries the login data on every access, so the
        // null check and the scope lookup see the same driver.
        val driverId = mDriverId
        if (driverId == null)
            promise.resolve(StatusResponse.failure().toJson())
        else {
            GADataStoreScopeHelper.getScope(driverId).putCached(key, data)
            promise.resolve(StatusResponse.success().toJson())
        }
    }

    @ReactMethod
    fun saveMemoryGlobal(key: String, data: String, promise: Promise) {
        // Does not depend on login, so it always resolves success, unlike save.
        GADataStoreScopeHelper.globalScope.putCached(key, data)
        promise.resolve(StatusResponse.success().toJson())
    }

    @ReactMethod
    fun savePersistent(key: String, data: String, promise: Promise) {
        val driverId = mDriverId
        if (driverId == null)
            promise.resolve(StatusResponse.failure().toJson())
        else {
            GADataStoreScopeHelper.getScope(driverId).putPersisted(key, data)
            promise.resolve(StatusResponse.success().toJson())
        }
    }

    @ReactMethod
    fun savePersistentGlobal(key: String, data: String, promise: Promise) {
        GADataStoreScopeHelper.globalScope.putPersisted(key, data)
        promise.resolve(StatusResponse.success().toJson())
    }

    @ReactMethod
    fun load(key: String, promise: Promise) {
        // Within the driver scope, the in-memory value wins: a key both cached as "a" and
        // persisted as "b" loads "a".
        var value = mDriverId?.let {
            val scope = GADataStoreScopeHelper.getScope(it)
            scope.getCached(key) ?: scope.getPersisted(key)
        }
        // Fall back to the module's own cache and preferences
        if (value == null) {
            value = if (mCache.containsKey(key))
                mCache[key]
            else
                mSp.getString(key, null)
        }
        // Success resolves the raw stored string rather than a JSON status, and a missing key
        // rejects instead.
        if (value != null)
            promise.resolve(value)
        else
            promise.reject(RuntimeException("Key not found"))
    }

    @ReactMethod
    fun loadGlobal(key: String, promise: Promise) {
        val scope = GADataStoreScopeHelper.globalScope
        // Looks only at the global scope, never at the driver scope or the module's own map and
        // preferences.
        val value = scope.getCached(key) ?: scope.getPersisted(key)
        if (value != null)
            promise.resolve(value)
        else
            promise.reject(RuntimeException("Key not found"))
    }

    @ReactMethod
    fun clear(key: String, promise: Promise) {
        // With no driver logged in, only the module's own map and preferences are cleared, and the
        // call still resolves success.
        mDriverId?.let {
            val scope = GADataStoreScopeHelper.getScope(it)
            scope.removeCached(key)
            scope.removePersisted(key)
        }
        mCache.remove(key)
        mSp.edit {
            // Putting null through SharedPreferences.Editor removes the key; the core-ktx edit
            // block applies the change asynchronously by default.
            putString(key, null)
        }
        promise.resolve(StatusResponse.success().toJson())
    }

    @ReactMethod
    fun clearGlobal(key: String, promise: Promise) {
        val scope = GADataStoreScopeHelper.globalScope
        scope.removeCached(key)
        scope.removePersisted(key)
        promise.resolve(StatusResponse.success().toJson())
    }

    companion object {
        const val SP_NAME = "ReactKV"
    }
}
