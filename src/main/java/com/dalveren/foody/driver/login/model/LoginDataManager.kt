/*
 * Keeps the driver's login state (ToB token, client id, user id, last user id, phone, token update
 * time) and the last device API registration in "login" preferences, and pushes changes out to
 * network cookies and registered observers. updateToBToken is the main entry point: it stores the
 * token with an NTP timestamp, records the user id, rewrites cookies through updateCookie,
 * notifies observers and, in the foreground, sends a backup to the debug-only service. Observers
 * get recordTimedEvent for token and user changes and recordEvent for client id changes.
 * clearLoginParams runs on the main dispatcher and ends by notifying observers with an empty token
 * and -1.
 */
package com.dalveren.foody.driver.login.model

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.config4.ConfigManagerHolder
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.events2.EventReporter
import app.log3.LogManager
import app.login.data.TobToken
import app.model.login.LoginBackupData
import app.ntp.NtpTimeProvider
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.NetworkConst
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.setting.LanguageManager
import storage.pref.LongPrefDelegate
import storage.pref.StringPrefDelegate
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginDataManager {
    /**
     * Iterating a ConcurrentLinkedQueue does not throw if another thread adds an observer at the
     * same time. addObserver also synchronizes on this queue so that its check-then-add is done as
     * one step.
     */
    val observers = ConcurrentLinkedQueue<EventReporter>()

    /**
     * An empty string or -1L means the value is unset. snapshotLoginParams returns these defaults
     * when nothing has been stored.
     */
    private val tobTokenSp = StringPrefDelegate("login", "tob_token", "")
    private val clientIdSp = StringPrefDelegate("login", "client_id", "")
    private val userIdSp = LongPrefDelegate("login", "user_id", -1L)
    private val lastUserIdSp = LongPrefDelegate("login", "last_user_id", -1L)
    private val phoneSp = StringPrefDelegate("login", "phone", "")
    private val tobTokenUpdateTsSp = LongPrefDelegate("login", "tob_token_update_ts", -1L)
    private val latestDeviceApiPushTokenSp =
        StringPrefDelegate("login", "latest_device_api_push_token", "")
    private val latestDeviceApiIdSp = StringPrefDelegate("login", "latest_device_api_id", "")
    private val latestDeviceApiTimestampSp =
        LongPrefDelegate("login", "latest_device_api_timestamp", -1L)

    private var tobTokenSpDelegate: String by tobTokenSp

    private var clientIdSpDelegate: String by clientIdSp

    private var userIdSpDelegate: Long by userIdSp

    private var lastUserIdSpDelegate: Long by lastUserIdSp

    private var phoneSpDelegate: String by phoneSp

    private var tobTokenUpdateTsSpDelegate: Long by tobTokenUpdateTsSp

    private var latestDeviceApiPushToken: String by latestDeviceApiPushTokenSp

    private var latestDeviceApiId: String by latestDeviceApiIdSp

    /**
     * Observers get the raw argument, which may be null even though the preference stores it as
     * "".
     */
    private fun notifyClientIdChanged(clientId: String?) {
        observers.forEach {
            it.recordEvent(clientId)
        }
    }

    private fun notifyTobTokenChanged(tobToken: String?, userId: Long) {
        observers.forEach {
            it.recordTimedEvent(tobToken, userId)
        }
    }

    private var latestDeviceApiTimestamp: Long by latestDeviceApiTimestampSp

    /** Keeps only the first characters of a token so that logs don't carry the whole secret. */
    private fun maskToken(token: String?): String? =
        if (token.isNullOrEmpty()) token else token.take(4) + "***"

    /**
     * Reads each value straight from preferences on every call; expiresAt is always null here.
     */
    fun snapshotLoginParams(): TobToken {
        return TobToken(
            token = tobTokenSpDelegate,
            clientId = clientIdSpDelegate,
            userId = userIdSpDelegate,
            phone = phoneSpDelegate,
            tokenUpdateTimeMs = tobTokenUpdateTsSpDelegate,
            expiresAt = null
        )
    }

    fun updateClientID(newClientId: String?) {
        LogManager.logDebug("LoginDataManager") { "updateClientID() >>> client_id:$newClientId" }
        // The preference cannot hold null, so a null id is stored as "".
        clientIdSpDelegate = newClientId ?: ""

        notifyClientIdChanged(newClientId)
    }

    @MainThread
    fun updateCookie(
        newTobToken: String?,
        newUserId: Long
    ) {
        LogManager.logDebug("LoginDataManager") {
            "updateCookie() >>> \n" +
                "base.domain:${GlobalConfig.DOMAIN},\n" +
                "child.domain:${GlobalConfig.apiUrl}\n" +
                "userId:${newUserId}\n" +
                "tobToken:${maskToken(newTobToken)}"
        }
        // When the network service is not registered, no cookies are set at all.
        val networkSvc = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkSvc != null) {
            val cookieStringList = arrayListOf<String>()
            if (!newTobToken.isNullOrBlank()) {
                LogManager.logDebug("LoginDataManager") {
                    "updateCookie() >>> update cookie[shopee_tob_token] to ${maskToken(newTobToken)}"
                }
                cookieStringList.add("shopee_tob_token=${newTobToken}")
            } else {
                // With a blank token the token cookie is left out of the list, but the language
                // cookie is still sent.
                LogManager.logFatal("LoginDataManager") {
                    "updateCookie() >>> no need to update shopee_tob_token"
                }
            }
            cookieStringList.add("language=${LanguageManager.getLanguageCode()}")
            // Example: envName "test" with spBranch "feature" gives three cookies (token,
            // language, _SPC_PFB); on "live" the branch cookie is never added.
            if (GlobalConfig.envName != "live" &&
                LoginConst.SpBranchHolder.spBranch.isNotBlank()
            ) {
                cookieStringList.add("_SPC_PFB=${LoginConst.SpBranchHolder.spBranch}")
            }
            if (cookieStringList.isNotEmpty()) {
                GlobalConfig.run {
                    // The same cookie list is set on every domain in GlobalConfig.domainList.
                    domainList.forEach { domain ->
                        networkSvc.setCookieString(domain, cookieStringList)
                    }
                }
            }
        }
    }

    fun updatePhone(phone: String) {
        phoneSpDelegate = phone
    }

    @MainThread
    fun updateToBToken(newToken: String?, newUserId: Long) {
        val now = NtpTimeProvider.getNtpTime()
        LogManager.logWarning("LoginDataManager") {
            "updateToBToken() >>> user_id:$newUserId\n" +
                "new_tob_token:${maskToken(newToken)}\n" +
                "last_tob_token:${maskToken(tobTokenSpDelegate)}" +
                "update.ts[$now]\n" +
                "last_update.ts[$tobTokenUpdateTsSpDelegate]\n"
        }
        // The token and its timestamp change only when the new token is non-blank and differs. If
        // the same token is sent again, the first update time is kept, while the user id below is
        // still overwritten.
        if (!newToken.isNullOrBlank() && tobTokenSpDelegate != newToken) {
            tobTokenSpDelegate = newToken
            tobTokenUpdateTsSpDelegate = now
            LogManager.logWarning("LoginDataManager") {
                "updateToBToken() >>> update tob token and ts"
            }
        }
        userIdSpDelegate = newUserId
        lastUserIdSpDelegate = newUserId
        // Gets the raw newToken, so a blank token sends no token cookie even though the stored
        // token stays as it was.
        updateCookie(newTobToken = newToken, newUserId = newUserId)

        // Observers receive the argument as passed, even when it is null or blank, not the stored
        // token.
        notifyTobTokenChanged(newToken, newUserId)

        LoginConst.latestMockLoginDriverId = newUserId

        // Hands the login data to the debug-only service so it can be restored later
        if (AppContextHolder.accessors.isForeground()) {
            val mineUriSvc = SpearServiceLoader.getService(IDriverDebugOnly::class.java)
            if (mineUriSvc != null) {
                val country = GlobalConfig.country
                val env = GlobalConfig.envName
                val cookieConst = "SPC_B_EC"
                val cookies = SpearServiceLoader.getService(INetworkService::class.java)
                    ?.getCookieString(GlobalConfig.apiUrl)
                // Looks for the SPC_B_EC value in each cookie string of the API URL and takes the
                // first result, which may be null.
                val spcBEc = cookies?.map { cookie ->
                    NetworkConst.findCookieValue(cookie, cookieConst)
                }?.firstOrNull()
                mineUriSvc.backupLoginData(LoginBackupData(newToken, newUserId, country, env, spcBEc))
            }
        }
    }

    fun addObserver(
        observer: EventReporter,
        triggerNow: Boolean
    ) {
        // Holding the lock makes contains and add a single step across addObserver calls. A
        // duplicate observer is neither added again nor replayed.
        synchronized(observers) {
            if (!observers.contains(observer)) {
                observers.add(observer)
                if (triggerNow) {
                    // Replays the current state in the same order as live updates: token and user
                    // id first, then client id.
                    observer.recordTimedEvent(tobTokenSpDelegate, userIdSpDelegate)
                    observer.recordEvent(clientIdSpDelegate)
                }
            }
        }
    }

    /**
     * Records the last values sent to the device API so that isLatestDeviceApiValid can compare
     * later calls against them.
     */
    fun onApiDeviceUpdate(pushToken: String, deviceID: String, timeStampMs: Long) {
        latestDeviceApiPushToken = pushToken
        latestDeviceApiId = deviceID
        latestDeviceApiTimestamp = timeStampMs
        if (AppContextHolder.accessors.isForeground()) {
            // The full token and device id are logged only in the foreground; in the background
            // only a generic message is logged.
            LogManager.logDebug("api/driver/device") {
                "onApiDeviceUpdate() >>> " +
                    "token[$pushToken] " +
                    "device.id[$deviceID] " +
                    "ts[$timeStampMs]"
            }
        } else {
            LogManager.logWarning("api/driver/device") {
                "onApiDeviceUpdate() >>> api device related cache updated"
            }
        }
    }

    fun isLatestDeviceApiValid(pushToken: String?, deviceId: String?, timestamp: Long): Boolean {
        // The threshold comes from the app's global config. The decision itself is made by
        // LoginUtils.canApiDeviceSend, using the cached values and this new call.
        val threshold = ConfigManagerHolder
            .appConfigManager
            .getAppGlobalConfig()
            .deviceOptimize
            .deviceApiTimestampThreshold
        return LoginUtils.canApiDeviceSend(
            lastPushToken = latestDeviceApiPushToken,
            lastDeviceID = latestDeviceApiId,
            lastTimeStampMs = latestDeviceApiTimestamp,
            pushToken = pushToken,
            deviceID = deviceId,
            timeStampMs = timestamp,
            threshold = threshold
        )
    }

    fun clearLatestApiDeviceCache() {
        // Resets the id and timestamp to their unset values but keeps the cached push token.
        latestDeviceApiId = ""
        latestDeviceApiTimestamp = -1L
        LogManager.logWarning("LoginDataManager") {
            "clearLatestApiDeviceCache() >>> done"
        }
    }

    @AnyThread
    fun clearLoginParams(includeCache: Boolean): Job {
        // Runs on the main dispatcher, so it can be called from any thread. The preference writes
        // and observer callbacks happen later, on main; callers can join the returned Job.
        return GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            // With includeCache false, only cookies are cleared and observers notified. Client id,
            // phone and last user id are not cleared by either branch.
            if (includeCache) {
                tobTokenSpDelegate = ""
                userIdSpDelegate = -1L
                tobTokenUpdateTsSpDelegate = -1L
            }

            SpearServiceLoader.getService(INetworkService::class.java)?.clearCookie()
            LogManager.logWarning("LoginDataManager") {
                "clearParams() >>> clear finish"
            }

            // Observers always get "" and -1 here, whatever the value of includeCache.
            notifyTobTokenChanged("", -1L)
        }
    }
}
