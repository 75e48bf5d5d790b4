/*
 * Long SpDelegate that keeps one SharedPreferences key through getLong and putLong, with the
 * overrides forwarding to internal helpers.
 */
package storage.pref

import android.content.SharedPreferences

import com.dalveren.android.base.storage.sp.SpDelegate

internal class LongPrefDelegate(spName: String, key: String, defaultValue: Long)
    : SpDelegate<Long>(spName, key, defaultValue) {
    override fun readValue(sp: SharedPreferences, name: String, defaultValue: Long): Long {
        return readLong(sp, name, defaultValue)
    }

    override fun writeValue(sp: SharedPreferences, name: String, value: Long) {
        writeLong(sp, name, value)
    }

    internal fun readLong(sp: SharedPreferences, name: String, defaultValue: Long): Long {
        // Returns defaultValue when the key is absent.
        return sp.getLong(name, defaultValue)
    }

    internal fun writeLong(sp: SharedPreferences, name: String, value: Long) {
        // apply writes to disk asynchronously, while in-memory reads reflect the value
        // immediately.
        sp.edit().putLong(name, value).apply()
    }
}
