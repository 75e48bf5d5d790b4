/*
 * Holds the app's environment and country settings in the "global" preferences file and builds
 * most service hosts and URLs from them. Most getters re-read preferences on each access, so after
 * setCountry or setUrlEnv the hosts built on DOMAIN and countryDomain change on their next read.
 * urlMock, certPinnerForTest and isShowReminder are read once at load and kept in memory, and
 * their setters update both that copy and storage. apiUrl uses a non-empty urlMock ahead of the
 * host built from DOMAIN. Writes go through putPreferences or direct editors, and every one is
 * applied asynchronously.
 */
package com.dalveren.foody.driver.global

import android.net.Uri
import android.content.SharedPreferences
import androidx.core.content.edit
import app.debug.AppContextHolder
import app.config3.CountryToDomainMapper
import app.config3.DomainToCountryMapper
import app.config3.SupportConfig
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory
import java.util.concurrent.atomic.AtomicInteger

object GlobalConfig {
    val instance: GlobalConfig get() = this

    /**
     * Every key below lives in this one file, while rnBundleInfoReported and the React Native
     * flags use files of their own.
     */
    private const val PREF_APP_PREFS = "global"
    private const val K_URL_ENV = "url_env"
    private const val K_URL_MOCK = "url_mock"
    private const val K_COUNTRY = "country"
    private const val K_PUSH_TOKEN = "push_token"
    private const val K_SHOW_REMINDER = "show_reminder"
    private const val K_CHOOSED_MAPS = "K_CHOOSED_MAPS"
    private const val K_CERT_PINNER_FOR_TEST = "cert_pinner_for_test_env"

    /**
     * Read once when the object loads; setUrlMock keeps this copy and the stored value in step.
     * Without a stored value, the system property foody.url_mock gives it (the host's setting).
     */
    var urlMock: String? = SharedPrefsProvider.getPrefs(PREF_APP_PREFS)
        .getString(K_URL_MOCK, System.getProperty("foody.url_mock"))
        /**
         * Only setUrlMock, setUrlEnv and setCountryFromDomain assign it, so the in-memory copy
         * changes nowhere else.
         */
        private set

    /**
     * Takes only the host part of apiUrl and drops the scheme, port and path.
     */
    val baseHost = LazyFactory.create { Uri.parse(apiUrl).host }

    val counter = AtomicInteger(0)

    /**
     * Loaded at load with default false; the setter keeps the field and the stored flag together.
     */
    var certPinnerForTest: Boolean =
        SharedPrefsProvider.getPrefs(PREF_APP_PREFS).getBoolean(K_CERT_PINNER_FOR_TEST, false)
        set(value) {
            field = value
            putPreferences(K_CERT_PINNER_FOR_TEST to value)
        }

    /**
     * Built once when the object loads, unlike httpsHost, which yields the same text but re-reads
     * env and country on each access. A later setCountry or setUrlEnv leaves baseUrl unchanged
     * until the process restarts.
     */
    val baseUrl: String = "https://$DOMAIN"

    /**
     * An empty urlMock counts as unset: with urlMock "", takeIf yields null and the host built
     * from DOMAIN is used.
     */
    val apiUrl: String
        get() = urlMock?.takeIf { it.length > 0 } ?: "https://foody.$DOMAIN/"

    val partnerApiHost: String
        get() = "partner.api.$DOMAIN:20443"

    /**
     * Only uatv2 is renamed, to uat, and any other urlEnv passes through unchanged, so DOMAIN and
     * codePushUrl treat uatv2 and uat alike.
     */
    val envName: String
        get() = when (val env = urlEnv) {
            "uatv2" -> "uat"
            else -> env
        }

    /**
     * The elvis covers a stored null, so callers always get a country, with vn as the default.
     */
    val country: String
        get() = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).getString(K_COUNTRY, "vn") ?: "vn"

    val urlEnv: String
        get() = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).getString(K_URL_ENV, "live") ?: "live"

    val countryDomain: String
        get() = CountryToDomainMapper.toDomain(country)

    /**
     * Example: urlEnv uatv2 gives envName uat and DOMAIN uat.vendor.<countryDomain>, while live
     * gives vendor.<countryDomain> with no prefix.
     */
    val DOMAIN: String
        get() = if ("live" == envName) "vendor.$countryDomain" else "$envName.vendor.$countryDomain"

    val fHost: String
        get() = "f.vendor.$countryDomain"

    /** The file host; the system property foody.file_url_mock points it at this machine. */
    val fHostUrl: String
        get() = System.getProperty("foody.file_url_mock") ?: "https://$fHost/"

    val cfDownloadUrl: String
        get() = "https://cf.vendor.$countryDomain/download/"

    val cfFileUrl: String
        get() = "https://cf.vendor.$countryDomain/file/"

    val httpsHost: String
        get() = "https://$DOMAIN"

    val mallUrl: String
        get() = "https://mall.$DOMAIN"

    /** The camera's admin upload host; the file host's system property foody.file_url_mock points it at this machine. */
    val httpFtnHost: String
        get() = System.getProperty("foody.file_url_mock") ?: "http://f-tn.vendor.$countryDomain"

    /** The file host's TCP upload address; the system property foody.file_tcp_mock points it at this machine. */
    val fPortHost: String
        get() = System.getProperty("foody.file_tcp_mock") ?: "f.vendor.$countryDomain:18080"

    val choosedMaps: String
        get() = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).getString(K_CHOOSED_MAPS, "") ?: ""

    /**
     * Chooses by envName, so uatv2 falls in with staging and uat, and live or any unlisted env
     * takes the last branch.
     */
    val codePushUrl: String
        get() = when (envName) {
            "staging", "uat" -> {
                "https://client-codepush.partner.uat.vendor.example/"
            }
            "test" -> {
                "https://client-codepush.partner.test.vendor.example/"
            }
            else -> {
                "https://client-codepush.partner.vendor.example/"
            }
        }

    val pushToken: String
        get() = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).getString(K_PUSH_TOKEN, "") ?: ""

    val foodSupportUrl: String
        get() = "https://food-support.$DOMAIN"

    /** The push channel; the system property foody.comet_mock points it at this machine. */
    val cometWsUrl: String
        get() = System.getProperty("foody.comet_mock") ?: "wss://foody.$DOMAIN/api/comet"

    val foodMetricUrl: String
        get() = "https://food-metric.$DOMAIN"

    val playStoreUrl: String
        get() = "https://play.google.com/store/apps/details?id=" + AppContextHolder.requireContext().packageName

    val appVerCode: String
        get() = "4"

    /**
     * Read once at load with default true, and the setter stores each change.
     */
    var isShowReminder: Boolean =
        SharedPrefsProvider.getPrefs(PREF_APP_PREFS).getBoolean(K_SHOW_REMINDER, true)
        set(value) {
            field = value
            putPreferences(K_SHOW_REMINDER to value)
        }

    /**
     * edit from core-ktx applies this write asynchronously.
     */
    var rnBundleInfoReported: String
        get() = SharedPrefsProvider.getPrefs("react_sp_config").getString("rn_bundle_info_reported", "") ?: ""
        set(value) {
            SharedPrefsProvider.getPrefs("react_sp_config").edit { putString("rn_bundle_info_reported", value) }
        }

    /** Whether the splash screen is showing; SplashActivity clears it when it goes. */
    @Volatile
    var splashShowing: Boolean = false

    /** A URL with its scheme: one without gets https, one with keeps its own. */
    @JvmName("ensureHttpsUrl")
    fun ensureHttps(url: String): String =
        if (url.startsWith("https://") || url.startsWith("http://")) url else "https://$url"

    /**
     * Drops null entries from the support config's list.
     */
    val domainList: List<String>
        get() = SupportConfig.getWhitelistedDomains().filterNotNull()

    /**
     * Outside the foreground this is always false and preferences are not read.
     */
    val isRnDebugBundleEnabled: Boolean
        get() = if (AppContextHolder.isForeground) {
            SharedPrefsProvider.getPrefs("react_debug_info").getBoolean("rn_debug_bundle", false)
        } else {
            false
        }

    /**
     * True both when unset and whenever the app is in the background.
     */
    val isRnHotUpdateEnabled: Boolean
        get() = if (AppContextHolder.isForeground) {
            SharedPrefsProvider.getPrefs("react_debug_info").getBoolean("rn_hot_update_enable", true)
        } else {
            true
        }

    // Intentionally does nothing.
    fun setFlag(enabled: Boolean) {}

    /**
     * country and every host built on countryDomain pick this up on their next read, but baseUrl
     * keeps its value.
     */
    fun setCountry(value: String) {
        val editor = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).edit()
        editor.putString(K_COUNTRY, value)
        editor.apply()
    }

    /**
     * Clears the stored mock (storing null removes the key), so apiUrl falls back to the system
     * property, or to the env's own host when that property is unset. Memory is updated before
     * storage.
     */
    fun setUrlEnv(env: String) {
        urlMock = System.getProperty("foody.url_mock")
        val editor = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).edit()
        editor.putString(K_URL_MOCK, null)
        editor.putString(K_URL_ENV, env)
        editor.apply()
    }

    /**
     * Sets memory before the asynchronous write, so apiUrl reflects the new value at once.
     */
    fun setUrlMock(value: String?) {
        urlMock = value
        putPreferences(K_URL_MOCK to value)
    }

    fun setChoosedMaps(selectedPkg: String) {
        val editor = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).edit()
        editor.putString(K_CHOOSED_MAPS, selectedPkg)
        editor.apply()
    }

    fun setPushToken(token: String) {
        val editor = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).edit()
        editor.putString(K_PUSH_TOKEN, token)
        editor.apply()
    }

    /**
     * Clears the mock as setUrlEnv does, then stores the country code mapped from the domain part,
     * as two separate applies.
     */
    fun setCountryFromDomain(countryInDomain: String) {
        urlMock = System.getProperty("foody.url_mock")
        val editor = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).edit()
        editor.putString(K_URL_MOCK, null)
        editor.apply()
        setCountry(DomainToCountryMapper.toCountryCode(countryInDomain))
    }

    /**
     * Example: id abc gives cfDownloadUrl followed by abc, while a blank id gives an empty string
     * rather than the bare directory.
     */
    fun getImageUrl(imgId: String): String {
        return if (!imgId.isBlank()) cfDownloadUrl + imgId else ""
    }

    fun String.ensureHttps(): String {
        return if (startsWith("https://")) this else "https://$this"
    }

    /**
     * Puts all pairs into one editor and applies once at the end. A value of an unlisted type
     * returns before apply, so none of the batch is saved.
     */
    fun <T> putPreferences(vararg args: Pair<String, T>) {
        val editor: SharedPreferences.Editor = SharedPrefsProvider.getPrefs(PREF_APP_PREFS).edit()

        for (pair in args) {
            val key = pair.first
            val value = pair.second
            // String? also matches a null value of any T, and putString with null removes the key.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is String? -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> {
                    // A set holding anything other than strings aborts without saving
                    @Suppress("UNCHECKED_CAST")
                    editor.putStringSet(
                        key, value
                            .takeIf {
                                it.all { element -> element is String? }
                            } as Set<String>?
                            ?: return
                    )
                }
                else -> return
            }
        }

        editor.apply()
    }

}
