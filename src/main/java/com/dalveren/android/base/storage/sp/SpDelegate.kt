/*
 * Exposes a value stored in the SharedPreferences file named spName, under one key, as a Kotlin
 * property delegate. Each property get or set goes through the subclass's readValue or writeValue
 * with the same key, and property reads pass defaultValue along.
 */
package com.dalveren.android.base.storage.sp

import android.content.SharedPreferences
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class SpDelegate<T>(internal val spName: String, internal val key: String, internal val defaultValue: T): ReadWriteProperty<Any?, T> {
    /**
     * The SharedPreferences instance comes from SharedPrefsProvider for spName, through a delegate
     * built by LazyFactory.create.
     */
    private val prefs by LazyFactory.create { SharedPrefsProvider.getPrefs(spName) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(prefs, key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(prefs, key, value)
    }

    abstract fun readValue(prefs: SharedPreferences, key: String, defaultValue: T): T

    abstract fun writeValue(prefs: SharedPreferences, key: String, value: T)
}
