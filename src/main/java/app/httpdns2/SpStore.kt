package app.httpdns2

import android.content.Context
import android.content.SharedPreferences

/**
 * The HTTP DNS module's own key-value store (its stored toggle and server config). Reads before
 * [init] give the default; writes before it are dropped.
 */
object SpStore {
    @Volatile
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("httpdns", Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs?.getBoolean(key, defValue) ?: defValue

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getString(key: String, defValue: String): String = prefs?.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }
}
