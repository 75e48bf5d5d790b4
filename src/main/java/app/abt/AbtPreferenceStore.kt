/*
 * Stores and reads string key-value pairs in the SharedPreferences file named "abt", and logs each
 * access when ConfigManager2.ToggleFlagA is enabled.
 */
package app.abt

import android.content.SharedPreferences
import app.logging5.Logger2
import app.prefs.SharedPrefsProvider
import app.util.common.KeyValueStore
import config.ConfigManager2

class AbtPreferenceStore : KeyValueStore {

    @JvmField
    val preferences: SharedPreferences = SharedPrefsProvider.getPrefs("abt")

    /**
     * 储存ABT到sharedpreferences
     *
     * @return 是否写入成功
     */
    override fun hasEntry(key: String, value: String): Boolean {
        if (ConfigManager2.ToggleFlagA.enabled) {
            Logger2.info("ABT", "store data: key=$key, value=$value")
        }
        // apply() updates memory at once and writes to disk in the background, so the true below
        // does not report disk success.
        preferences.edit()
            .putString(key, value)
            .apply()
        return true
    }

    override fun getEntry(key: String, defVal: String): String? {
        if (ConfigManager2.ToggleFlagA.enabled) {
            Logger2.info("ABT", "load data: key=$key")
        }
        return preferences.getString(key, defVal)
    }
}
