/*
 * Supplies the app identity values that the logging library asks for through AppInfo. The device
 * id comes from Secret's cached lookup and the user id from the stored login data. The version
 * name and version code come from the package manager for this app's own package. The channel id
 * and app name are fixed strings.
 */
package com.dalveren.foody.driver.global.init.tasks.logger

import android.app.Application
import android.content.pm.PackageManager
import app.debug.AppContextHolder
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.login.business.LoginRepository
import app.log3.LogManager
import providers.AppInfo

internal class LogAppInfoProvider : AppInfo {

    override fun getDeviceId(): String {
        // If the lookup returns null, the literal "deviceId" is used, so this method never returns
        // null.
        val id = Secret
            .getDeviceIdWithCache(AppContextHolder.requireContext().applicationContext as? Application) ?: "deviceId"
        LogManager.logDebug(LOG_TAG) { "getDeviceId:$id" }
        return id
    }

    override fun getChannelId(): String {
        return "1"
    }

    override fun getAppVersion(): String {
        try {
            val packageName = AppContextHolder.requireContext().packageName
            // If the package manager cannot find this package, the error is logged and an empty
            // string is returned below.
            return AppContextHolder.requireContext().packageManager
                .getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            LogManager.logDebug(LOG_TAG) { e.message.toString() }
        }
        return ""
    }

    override fun getAppName(): String {
        return "Delivery Courier"
    }

    override fun getUnionId(): String {
        val loginData = LoginRepository.getLoginData()
        val id = loginData.userId
        // The id is converted with toString, so the union id is always the text form of the stored
        // userId.
        val unionId = id.toString()
        LogManager.logDebug(LOG_TAG) { "getUnionId:$unionId" }
        return unionId
    }

    override fun getBuildVersion(): String {
        try {
            val packageName = AppContextHolder.requireContext().packageName
            // The integer versionCode is turned into a string, and a lookup failure falls through
            // to an empty string, as in getAppVersion.
            return AppContextHolder.requireContext().packageManager
                .getPackageInfo(packageName, 0).versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            LogManager.logDebug(LOG_TAG) { e.message.toString() }
        }
        return ""
    }

    companion object {
        private const val LOG_TAG = "Log.AppInfoProvider"
    }
}
