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

    private class PrefsStore(private val prefs: SharedPreferences) : ISharePreferences {
        private var editor: SharedPreferences.Editor? = null
        private fun edit() = editor ?: prefs.edit().also { editor = it }
        override fun putInt(key: String?, value: Int) = apply { edit().putInt(key, value) }
        override fun putLong(key: String?, value: Long) = apply { edit().putLong(key, value) }
        override fun putBoolean(key: String?, value: Boolean) = apply { edit().putBoolean(key, value) }
        override fun putFloat(key: String?, value: Float) = apply { edit().putFloat(key, value) }
        override fun putString(key: String?, value: String?) = apply { edit().putString(key, value) }
        override fun getInt(key: String?, defaultValue: Int) = prefs.getInt(key, defaultValue)
        override fun getLong(key: String?, defaultValue: Long) = prefs.getLong(key, defaultValue)
        override fun getBoolean(key: String?, defaultV: Boolean) = prefs.getBoolean(key, defaultV)
        override fun getFloat(key: String?, defaultValue: Float) = prefs.getFloat(key, defaultValue)
        override fun getString(key: String?, defaultValue: String?) = prefs.getString(key, defaultValue)
        override fun apply() {
            editor?.apply()
            editor = null
        }
        override fun commit(): Boolean = (editor?.commit() ?: true).also { editor = null }
    }
}
