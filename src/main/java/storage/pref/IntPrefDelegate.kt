/*
 * Int SpDelegate that reads and writes one SharedPreferences key through getInt and putInt via
 * internal helpers.
 */
package storage.pref

import android.content.SharedPreferences

import com.dalveren.android.base.storage.sp.SpDelegate

internal class IntPrefDelegate(spName: String, key: String, defaultValue: Int)
    : SpDelegate<Int>(spName, key, defaultValue) {

    override fun readValue(sp: SharedPreferences, name: String, defaultValue: Int): Int {
        return readInt(sp, name, defaultValue)
    }

    override fun writeValue(sp: SharedPreferences, name: String, value: Int) {
        writeInt(sp, name, value)
    }

    internal fun readInt(sp: SharedPreferences, name: String, defaultValue: Int): Int {
        // Returns defaultValue when the key is absent.
        return sp.getInt(name, defaultValue)
    }

    internal fun writeInt(sp: SharedPreferences, name: String, value: Int) {
        // apply persists in the background, while later reads in the process see the new value at
        // once.
        sp.edit().putInt(name, value).apply()
    }
}
