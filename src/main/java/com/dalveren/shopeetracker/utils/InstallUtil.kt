/*
 * Sends one "action_install" tracking event per app version at launch. handleInstallEventOnLaunch
 * compares the current versionName with the version stored under latest_install_version in the
 * TRACKER_CONFIG preferences. If they differ, it gathers the package name, an upgrade flag, the
 * appsflyer id, the SIM and network operator names and the default language. It sends these
 * through TrackerFactory.ubtTracker and then stores the version, so later launches of the same
 * version return early. Every lazy field reads ShopeeTracker.getInstance().context on first use,
 * so that context must be set before the first call.
 */
package com.dalveren.shopeetracker.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Locale

object InstallUtil {
    const val installVersionKey = "latest_install_version"
    const val name = "TRACKER_CONFIG"
    /**
     * Opened on first access; the !! makes that first access throw if getSafelySp returns null.
     */
    private val sp: SharedPreferences by lazy {
        ShopeeTracker.getInstance().context
        SafelySpManager.getSafelySp(
            name,
            Context.MODE_PRIVATE
        )!!
    }
    private val packageManager: PackageManager by lazy {
        ShopeeTracker.getInstance().context.packageManager
    }
    private val instance: Context by lazy {
        ShopeeTracker.getInstance().context
    }

    /**
     * apply() writes in the background, so the stored version is visible in memory at once but may
     * reach disk later.
     */
    private fun alreadySendInstallEvent() {
        sp.edit().putString(installVersionKey, getCurrentVersion()).apply()
    }

    /**
     * After any update lastUpdateTime moves past firstInstallTime, so equal times mean a fresh
     * install. A failed lookup returns true, which sends is_upgrade as false.
     */
    private fun checkIsFirstInstall(): Boolean {
        try {
            val packageInfo = packageManager.getPackageInfo(instance.packageName, 0)
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: Exception) {
            Logger.error(e)
        }
        return true
    }

    /**
     * Returns "" on failure, which equals the stored default when no version was saved yet, so a
     * failed lookup on a first launch suppresses the event.
     */
    private fun getCurrentVersion(): String {
        try {
            val packageInfo = packageManager.getPackageInfo(instance.packageName, 0)
            return packageInfo.versionName
        } catch (e: Exception) {
            Logger.error(e)
        }
        return ""
    }

    private fun getPackageName(): String {
        try {
            val packageInfo = packageManager.getPackageInfo(instance.packageName, 0)
            return packageInfo.packageName
        } catch (e: Exception) {
            Logger.error(e)
        }
        return ""
    }

    private fun getSharedPreferencesInstallVersionValue(): String {
        return sp.getString(installVersionKey, "") ?: ""
    }

    fun handleInstallEventOnLaunch() {
        val currentLaunchVersion = getCurrentVersion()
        // For example, stored "2.3.0" and current "2.4.0" differ, so the event is sent; a second
        // launch of "2.4.0" returns here.
        if (getSharedPreferencesInstallVersionValue() == currentLaunchVersion) return
        val bundleIdentifier = getPackageName()
        val isUpgrade = !checkIsFirstInstall()
        val appsflyer_id = ShopeeTracker.getInstance().configInstance?.appsflyerId ?: ""
        var operator = ""
        var carrier = ""
        var exception: Exception? = null
        // If the telephony lookup throws, operator and carrier both stay "" and the event is still
        // sent.
        try {
            val telephonyManager =
                instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            operator = telephonyManager.simOperatorName
            carrier = telephonyManager.networkOperatorName
        } catch (err: Exception) {
            exception = err
        }
        exception?.let {
            Logger.error(it)
        }
        val language = Locale.getDefault().language
        TrackerFactory.ubtTracker.trackEventLegacy(
            "action_install",
            "",
            "",
            "",
            mapOf(
                "is_upgrade" to isUpgrade,
                "bundleIdentifier" to bundleIdentifier,
                "appsflyer_id" to appsflyer_id,
                "carrier" to carrier,
                "language" to language,
                "operator" to operator
            )
        )
        // Runs only after trackEventLegacy returns, so an exception there leaves the version
        // unstored and the event is retried on the next launch.
        alreadySendInstallEvent()
    }
}
