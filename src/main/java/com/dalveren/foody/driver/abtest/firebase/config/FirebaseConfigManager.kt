/*
 * Fetches remote config and keeps a locally cached copy of the enable_http_upload flag. init does
 * three things: it requests a fresh installation token only so it can be logged, sets the minimum
 * fetch interval, and starts fetchAndActivate. When that fetch succeeds, fetchUploadHttpFirst
 * copies the active remote boolean into uploadHttpFirst. Until then, readers see whatever the
 * cached property holds, with false as its default.
 */
package com.dalveren.foody.driver.abtest.firebase.config

import com.google.firebase.installations.FirebaseInstallations
import app.debug.AppContextHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.log3.LogManager
import storage.pref.BooleanPrefDelegate

object FirebaseConfigManager {
    private const val LOG_TAG = "ABT#Config"

    private const val KEY_ENABLE_HTTP_UPLOAD = "enable_http_upload"

    private val remoteConfigLazy = lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /**
     * Reads and writes of uploadHttpFirst go through this delegate, which is given the store name,
     * the key and false as the default.
     */
    private val uploadHttpFirstCache = BooleanPrefDelegate(
        "ABTestMMKVCache",
        KEY_ENABLE_HTTP_UPLOAD,
        false
    )
    var uploadHttpFirst: Boolean by uploadHttpFirstCache

    val remoteConfig get() = remoteConfigLazy.value

    fun init() {
        // request a fresh token and log it
        FirebaseInstallations.getInstance()
            .getToken(true)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    LogManager.logDebug(LOG_TAG) {
                        "[init] token: ${it.result?.token}"
                    }
                } else {
                    LogManager.logFatal(LOG_TAG) {
                        "[init] unable to get token."
                    }
                }
            }

        // apply the fetch interval settings
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().apply {
            // The interval depends on whether the app is in the foreground at init time: 300
            // seconds there, 3600 seconds otherwise.
            setMinimumFetchIntervalInSeconds(if (AppContextHolder.isForeground()) 300 else 3600)
        }.build())

        // fetch the remote config, then cache the flag
        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener {
                // A failed fetch only logs, so the previously cached flag stays in effect.
                if (it.isSuccessful) {
                    fetchUploadHttpFirst()
                } else {
                    LogManager.logFatal(LOG_TAG) {
                        "[fetch] unable to get remote config."
                    }
                }
            }
    }

    /**
     * Copies the currently active remote value into the cache without starting a new fetch.
     */
    fun fetchUploadHttpFirst() {
        uploadHttpFirst = remoteConfig.getBoolean(KEY_ENABLE_HTTP_UPLOAD)
    }
}
