/*
 * Works out the app's language code and turns it into a Locale, then applies it either by updating
 * a context's resources in place or by building a new configuration context. A code saved in the
 * "global" preferences wins. When none is saved, the code comes from mapping a fixed country name,
 * and every path falls back to "en" when SupportedLanguages does not list the code. Initializing
 * the object also runs LanguageChecker's checks once, on first access to the object.
 */
package com.dalveren.foody.driver.setting

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import driver.settings.SupportedLanguages
import java.util.Locale

object LanguageManager {

    private val supportedLanguages = SupportedLanguages()

    /**
     * Stored with apply(), so the value is visible in memory at once and written to disk
     * asynchronously.
     */
    fun setLanguageCode(lang: String) {
        saveLanguageCode(lang)
    }

    fun getSavedLanguageCode(): String {
        return SharedPrefsProvider.getPrefs("global").getString("language_code", "") ?: ""
    }


    /**
     * An empty saved code counts as unset. Example: with nothing saved, "vietnam" maps to "vi",
     * which is returned if supported and otherwise becomes "en"; no system setting is read.
     */
    fun getLanguageCode(): String {
        val languageCode = if (getSavedLanguageCode().isEmpty()) {
            LogManager.logDebug(TAG) { "use our global config is empty, follow system" }
            mapCountryToLanguage(
                "vietnam"
            )
        } else {
            LogManager.logDebug(TAG) { "use our global config" }
            getSavedLanguageCode()
        }
        return languageCode
    }

    /**
     * Unknown countries give "en", and a mapped code also becomes "en" when SupportedLanguages
     * lacks it; for example, "malaysia" yields "ms-my" only if that code is listed.
     */
    fun mapCountryToLanguage(country: String): String {
        val lc = when (country) {
            "thailand" -> "th"
            "indonesia" -> "id"
            "vietnam" -> "vi"
            "malaysia" -> "ms-my"
            else -> "en"
        }
        return if (isSupportedLanguage(lc)) lc else "en"
    }

    fun getLocale(): Locale {
        return toLocale(getLanguageCode())
    }

    /**
     * Unsupported input is replaced by "en" before matching. "id" maps to language "in" with
     * region ID. "zh-Hans" can arrive only from a saved code, because mapCountryToLanguage never
     * produces it.
     */
    fun toLocale(lang: String): Locale {
        val l = if (isSupportedLanguage(lang)) lang else "en"
        return when (l) {
            "id" -> Locale("in", "ID")
            "th" -> Locale("th", "TH")
            "vi" -> Locale("vi", "VN")
            "ms-my" -> Locale("ms", "MY")
            "zh-Hans" -> Locale("zh", "CN")
            else -> Locale("en")
        }
    }

    private fun saveLanguageCode(code: String) {
        SharedPrefsProvider.getPrefs("global").edit().apply {
            putString("language_code", code)
        }.apply()
    }

    fun isSupportedLanguage(lang: String): Boolean {
        return supportedLanguages.languages.contains(lang)
    }

    /**
     * Changes the configuration of the context's Resources through updateConfiguration. Any
     * exception is logged at info level and swallowed, so the locale may stay unchanged.
     */
    fun refreshLocale(context: Context) {
        val locale = getLocale()
        LogManager.logDebug(TAG) { "refreshLocale languageCode ${locale.language}" }
        try {
            val resources = context.resources
            val dm: DisplayMetrics = resources.displayMetrics
            val conf: Configuration = resources.configuration
            conf.setLocale(locale)
            resources.updateConfiguration(conf, dm)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
        }
    }

    /**
     * Sets the process default locale as well, then edits the configuration taken from resources
     * and returns a new context built from it; callers must use the returned context for the
     * locale to apply.
     */
    @TargetApi(Build.VERSION_CODES.N)
    fun createLocaleContext(context: Context): Context {
        val config = context.resources.configuration
        Locale.setDefault(getLocale())
        config.setLocale(getLocale())
        config.setLocales(LocaleList(getLocale()))
        return context.createConfigurationContext(config)
    }

    // Integrity checks run once when the object is initialized
    init {
        LanguageChecker().runIntegrityChecks()
    }

    private const val TAG = "LanguageManager"
}
