/*
 * Opens the private cookie preferences file and sets up a JSON-backed entry in it for a stored
 * response.
 */
package app.cookie4

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.cookiesmanager.SPCookieManager
import com.dalveren.foody.common.framework.sp.SafelySpManager
import preference.JsonPreference

class CookieStore {
    init {
        // Initializers run in declaration order, so the cookie manager is initialized before the
        // preferences are fetched.
        SPCookieManager.ensureInitialized()
    }

    val cookiePref: SharedPreferences = SafelySpManager.getSafelySp("COOKIE_MANAGER_PREF", Context.MODE_PRIVATE)

    init {
        JsonPreference(
            cookiePref,
            "COOKIE_PREFERENCE_RESPONSE_KEY",
            "{}",
            ResponseTypeToken()
        )
    }

    /**
     * Subclassing TypeToken keeps the generic type available at runtime for Gson.
     */
    private class ResponseTypeToken : com.google.gson.reflect.TypeToken<Any?>() {}
}
