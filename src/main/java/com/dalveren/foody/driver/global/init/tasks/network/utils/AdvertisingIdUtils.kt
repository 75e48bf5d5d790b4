/*
 * Holds a device identifier in memory, chosen in this order: the Google advertising id, then the
 * App Set id, then the device id from Secret. The first two are also saved in a shared-preferences
 * file. loadCachedIds seeds both ids from that file and starts a refresh of each. Refreshes run
 * off the caller's thread and write each new value to memory and to preferences. Two atomic flags
 * allow only one refresh of each kind to run at a time.
 */
package com.dalveren.foody.driver.global.init.tasks.network.utils

import android.app.Application
import androidx.core.content.edit
import app.debug.AppContextHolder
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import app.concurrent.HandlerDispatchers
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.dalveren.android.base.common.Secret
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AdvertisingIdUtils {
    private const val TAG = "AdvertisingIdUtils"
    /**
     * Set while an advertising id lookup is running. refreshAdvertisingId claims it with
     * compareAndSet, so calls that overlap return at once instead of starting a second coroutine.
     */
    private val adsRefreshing = AtomicBoolean(false)
    private val appSetIdRefreshing = AtomicBoolean(false)
    private const val KEY_ADVERTISING_ID = "advertising_id"
    private const val KEY_APP_SET_ID = "app_set_id"
    private const val SP_KEY_NAME = "Advertising_Id"

    /**
     * Time in epoch milliseconds when the last advertising id refresh finished. Because it starts
     * at 0, the first getAdvertisingIdOrFetch call always starts a refresh.
     */
    @Volatile
    private var lastAdsRefreshTime: Long = 0L

    /**
     * The JvmName keeps the generated getter from clashing on the JVM with the explicit
     * getAdvertisingId function below.
     */
    @Volatile
    @get:JvmName("advertisingId")
    var advertisingId: String? = null
        private set

    fun getAdvertisingId(): String? = advertisingId

    var appSetId: String? = null
        private set

    /**
     * 获取device id
     * 优先级 google adId > app set id > Secret 提供的 device id
     */
    fun getAdvertisingIdOrFetch(): String? {
        // Starts a refresh when 300,000 ms have passed since the last one finished. The refresh
        // runs in the background, so this call still returns the id cached now. For example, if a
        // refresh finished at time t, a call at t+301 s starts a new lookup but returns the id
        // from t.
        if (System.currentTimeMillis() - lastAdsRefreshTime >= 300_000L) {
            refreshAdvertisingId()
        }
        var deviceId = advertisingId
        var appSetToken = appSetId
        // An id counts as unusable when it is null, empty or the all-zero id. Only when both
        // cached ids are unusable does this start an App Set refresh and return the Secret device
        // id.
        if (!checkValid(deviceId)) {
            if (checkValid(appSetToken))
                deviceId = appSetToken
            else {
                refreshAppSetId()
                deviceId = Secret.getDeviceIdWithCache(AppContextHolder.appContext as Application)
            }
        }
        return deviceId
    }

    fun loadCachedIds() {
        val preferences = SharedPrefsProvider.getPrefs(SP_KEY_NAME)
        // A missing key reads as an empty string, which checkValid rejects, so the fallbacks are
        // used until a refresh stores a value.
        advertisingId = preferences.getString(KEY_ADVERTISING_ID, "")
        appSetId = preferences.getString(KEY_APP_SET_ID, "")

        refreshAppSetId()
        refreshAdvertisingId()
    }

    private fun checkValid(id: String?): Boolean {
        return !id.isNullOrEmpty() && id != "00000000-0000-0000-0000-000000000000"
    }

    fun refreshAdvertisingId() {
        if (!adsRefreshing.compareAndSet(false, true)) return

        GlobalScope.launch(HandlerDispatchers.getDefaultDispatcher()) {
            // Any exception from the lookup becomes null, so the coroutine still reaches the code
            // below that clears the flag.
            val newAdvertisingId = runCatching {
                LogManager.logWarning(TAG) { "Retrieving Advertising Id" }
                AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.appContext).id
            }.getOrNull()
            if (!checkValid(newAdvertisingId)) {
                LogManager.logInfo(TAG) { "new Advertising ID is invalid" }
            }
            // The result is stored and saved even when it is invalid, which replaces an earlier
            // valid id.
            advertisingId = newAdvertisingId

            val preferences = SharedPrefsProvider.getPrefs(SP_KEY_NAME)
            preferences.edit {
                putString(KEY_ADVERTISING_ID, newAdvertisingId)
            }

            // Recording the time here makes the 300,000 ms window count from when a result
            // arrived, not from when the lookup started.
            lastAdsRefreshTime = System.currentTimeMillis()
            adsRefreshing.set(false)
        }
    }

    fun refreshAppSetId() {
        if (!appSetIdRefreshing.compareAndSet(false, true)) return

        // This catch handles a throw while getting the client or the task. Without it the flag
        // would stay set and block every later App Set refresh.
        try {
            LogManager.logWarning(TAG) { "Retrieving App Set Id" }
            val client = AppSet.getClient(AppContextHolder.appContext)
            // The success, failure and cancel callbacks clear appSetIdRefreshing.
            client.appSetIdInfo.addOnSuccessListener(::onAppSetIdReceived)
                .addOnFailureListener { e ->
                    LogManager.logInfo(TAG) { "failed to get App Set ID: ${e.message}" }
                    appSetIdRefreshing.set(false)
                }
                .addOnCanceledListener { appSetIdRefreshing.set(false) }
        } catch (e: Throwable) {
            LogManager.logInfo(TAG) { "failed to get App Set ID: ${e.message}" }
            appSetIdRefreshing.set(false)
        }
    }

    private fun onAppSetIdReceived(appSetIdInfo: AppSetIdInfo) {
        // Unlike the advertising id path, this value gets no validity check before it is cached
        // and saved.
        appSetId = appSetIdInfo.id

        val preferences = SharedPrefsProvider.getPrefs(SP_KEY_NAME)
        preferences.edit {
            putString(KEY_APP_SET_ID, appSetIdInfo.id)
        }

        appSetIdRefreshing.set(false)
    }

}
