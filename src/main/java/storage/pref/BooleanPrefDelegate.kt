/*
 * Boolean SpDelegate that stores one SharedPreferences key through getBoolean and putBoolean; the
 * overrides forward to the internal helpers.
 */
package storage.pref

import android.content.SharedPreferences

import com.dalveren.android.base.storage.sp.SpDelegate

internal class BooleanPrefDelegate(spName: String, key: String, defaultValue: Boolean)
    : SpDelegate<Boolean>(spName, key, defaultValue) {

    override fun writeValue(sp: SharedPreferences, name: String, value: Boolean) {
        writeBoolean(sp, name, value)
    }

    override fun readValue(sp: SharedPreferences, name: String, defaultValue: Boolean): Boolean {
        return readBoolean(sp, name, defaultValue);
    }

    internal fun readBoolean(sp: SharedPreferences, name: String, defaultValue: Boolean): Boolean {
        // Returns defaultValue when the key has never been written.
        return sp.getBoolean(name, defaultValue)
    }

    internal fun writeBoolean(sp: SharedPreferences, name: String, value: Boolean) {
        // apply queues the disk write asynchronously, so this returns before the value is
        // persisted, though later reads already see it.
        sp.edit().putBoolean(name, value).apply()
    }
}
