package com.dalveren.apm.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.sp.ISharePreferences

/**
 * The APM key-value store: the one the app hands to ApmBuilder.setSp, else the app's
 * SharedPreferences file "apm_sp".
 */
object SpUtils {

    @JvmStatic
    var sp: ISharePreferences by lazyVar {
        PrefsStore(ApmContext.appContext.getSharedPreferences("apm_sp", Context.MODE_PRIVATE))
    }

    private fun <T> lazyVar(init: () -> T) = object : kotlin.properties.ReadWriteProperty<Any?, T> {
        private var value: T? = null
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T =
            value ?: init().also { value = it }
        override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: T) {
            this.value = value
        }
    }

    /** Each put is written at once; apply and commit have nothing left to write. */
    private class PrefsStore(private val prefs: SharedPreferences) : ISharePreferences {
        private fun write(block: SharedPreferences.Editor.() -> Unit) = apply { prefs.edit().apply(block).apply() }
        override fun putInt(key: String?, value: Int) = write { putInt(key, value) }
        override fun putLong(key: String?, value: Long) = write { putLong(key, value) }
        override fun putBoolean(key: String?, value: Boolean) = write { putBoolean(key, value) }
        override fun putFloat(key: String?, value: Float) = write { putFloat(key, value) }
        override fun putString(key: String?, value: String?) = write { putString(key, value) }
        override fun getInt(key: String?, defaultValue: Int) = prefs.getInt(key, defaultValue)
        override fun getLong(key: String?, defaultValue: Long) = prefs.getLong(key, defaultValue)
        override fun getBoolean(key: String?, defaultV: Boolean) = prefs.getBoolean(key, defaultV)
        override fun getFloat(key: String?, defaultValue: Float) = prefs.getFloat(key, defaultValue)
        override fun getString(key: String?, defaultValue: String?) = prefs.getString(key, defaultValue)
        override fun apply() {}
        override fun commit(): Boolean = true
    }
}
