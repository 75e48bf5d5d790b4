/*
 * Keeps string key-value pairs for one named scope in two independent tiers: an in-memory map that
 * lives only as long as this object, and a SharedPreferences file. No value is ever copied between
 * the tiers, so a putCached value is not returned by getPersisted, and the reverse also holds.
 */
package com.dalveren.foody.driver.react.module.helper

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory.create as createLazy
import java.util.concurrent.ConcurrentHashMap

class GADataStoreScope(
    private val scopeName: String,
) {
    private val cacheMap: ConcurrentHashMap<String, String> by createLazy {
        ConcurrentHashMap<String, String>()
    }

    private val prefs: SharedPreferences by createLazy {
        // Each scope name gets its own preferences file; for example, scope "global" reads and
        // writes DataStoreKV_global.
        SharedPrefsProvider.getPrefs("DataStoreKV_$scopeName")
    }

    @WorkerThread
    fun removeCached(key: String) {
        cacheMap.remove(key)
    }

    @WorkerThread
    fun removePersisted(key: String) {
        prefs.edit {
            remove(key)
        }
    }

    fun getCached(key: String, defaultValue: String? = null): String? {
        return cacheMap[key] ?: defaultValue
    }

    @WorkerThread
    fun getPersisted(key: String, defaultValue: String? = null): String? {
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    @WorkerThread
    fun putCached(key: String, value: String) {
        cacheMap[key] = value
    }

    @WorkerThread
    fun putPersisted(key: String, value: String) {
        prefs.edit {
            putString(key, value)
        }
    }

}
