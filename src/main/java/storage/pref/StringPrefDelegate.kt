/*
 * String SpDelegate that reads and writes one SharedPreferences key directly in its overrides.
 */
package storage.pref

import android.content.SharedPreferences

import com.dalveren.android.base.storage.sp.SpDelegate

internal class StringPrefDelegate(spName: String, key: String, defaultValue: String)
    : SpDelegate<String>(spName, key, defaultValue) {
    override fun readValue(sp: SharedPreferences, name: String, defaultValue: String): String {
        // The elvis falls back to defaultValue if getString yields null, which keeps the non-null
        // String return type.
        return sp.getString(name, defaultValue) ?: defaultValue
    }

    override fun writeValue(sp: SharedPreferences, name: String, value: String) {
        // apply persists asynchronously.
        sp.edit().putString(name, value).apply()
    }
}
