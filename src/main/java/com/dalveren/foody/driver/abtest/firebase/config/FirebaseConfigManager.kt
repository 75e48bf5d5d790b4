package com.dalveren.foody.driver.abtest.firebase.config

import app.filelock.g_2
import app.debug.AppContextHolder
import k9.j_2
import app.log3.LogManager
import storage.pref.BooleanPrefDelegate

object FirebaseConfigManager {
    private const val LOG_TAG = "ABT#Config"

    private const val KEY_ENABLE_HTTP_UPLOAD = "enable_http_upload"

    private val remoteConfigLazy = lazy {
        j_2.e()
    }

    /**
     * The flag is persisted so a value from an earlier fetch is still there on the next launch.
     * False is passed as the default for when nothing has been stored yet.
     */
    private val uploadHttpFirstCache = BooleanPrefDelegate(
        "ABTestMMKVCache",
        KEY_ENABLE_HTTP_UPLOAD,
        false
    )
    /**
     * UploadStrategyABTest reads this only once per process, so a write after that first read
     * takes effect in a later process.
     */
    var uploadHttpFirst: Boolean by uploadHttpFirstCache

    val remoteConfig get() = remoteConfigLazy.value

    fun init() {
        // request a fresh token and log it
        g_2.k()
            .a(true)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    LogManager.logDebug(LOG_TAG) {
                        "[init] token: ${it.result.b()}"
                    }
                } else {
                    LogManager.logFatal(LOG_TAG) {
                        "[init] unable to get token."
                    }
                }
            }

        // apply the fetch interval settings
        remoteConfig.m(m9.a.a {
            // The foreground state at init time picks 300 or 3600. The choice is not revisited
            // when the app changes state later.
            d(if (AppContextHolder.isForeground()) 300 else 3600)
        })

        // fetch the remote config, then cache the flag
        remoteConfig
            .c()
            .addOnCompleteListener {
                // Only a successful fetch overwrites the cached flag. On failure, the previously
                // stored value is kept.
                if (it.isSuccessful) {
                    fetchUploadHttpFirst()
                } else {
                    LogManager.logFatal(LOG_TAG) {
                        "[fetch] unable to get remote config."
                    }
                }
            }
    }

    fun fetchUploadHttpFirst() {
        uploadHttpFirst = remoteConfig.d(KEY_ENABLE_HTTP_UPLOAD)
    }
}
