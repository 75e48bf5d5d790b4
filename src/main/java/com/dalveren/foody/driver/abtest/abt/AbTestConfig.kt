/*
 * Supplies the device, locale, app and login details that the A/B test SDK reads through the
 * ConfigProvider interface. Each getter reads its value fresh from global singletons such as
 * GlobalConfig, LoginRepository, LanguageManager and the app context. Results therefore follow the
 * login state and settings at the moment of the call.
 */
package com.dalveren.foody.driver.abtest.abt

import android.app.Application
import android.os.Build
import app.debug.AppContextHolder
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.common.ConfigProvider
import app.util.common.Modes
import com.dalveren.android.base.common.Secret
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.setting.LanguageManager

class AbTestConfig : ConfigProvider {

    override fun getBrand(): String? {
        // The brand is the cached device id, so it matches getDeviceId(). The context must be the
        // Application, or the cast throws.
        return Secret.getDeviceIdWithCache(AppContextHolder.accessors.requireContext() as Application)
    }

    override fun getDeviceMode(): String {
        // Joins manufacturer and model with one space, so manufacturer X and model Y give "X Y".
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    override fun getRegion(): String {
        return GlobalConfig.instance.country
    }

    override fun getLanguage(): String {
        return LanguageManager.getLanguageCode()
    }

    override fun getCountryCode(): String {
        // Returns the application's package name, or an empty string when applicationInfo is null.
        return AppContextHolder.accessors.requireContext().applicationInfo?.packageName ?: ""
    }

    /**
     * Returns the same cached value as getBrand().
     */
    override fun getDeviceId(): String? {
        return Secret.getDeviceIdWithCache(AppContextHolder.accessors.requireContext() as Application)
    }

    override fun getAppVersion(): String? {
        return LoginUtils.getVersionName()
    }

    override fun getPlatform(): String {
        return "Android"
    }

    override fun getCustomId(): String {
        return ""
    }

    override fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    override fun getUserId(): Long {
        // When safelyToLong() gives null, the id falls back to 0, the same value getShopId()
        // returns.
        val userId = LoginRepository.getLoginData().userId.toString().safelyToLong() ?: 0L
        LogManager.logDebug("AbTestConfig") {
            "userID() >>> $userId, loginType: ${LoginServiceHelper.isLoggedIn()}"
        }
        return userId
    }

    override fun getLoginState(): Int {
        // Logged in maps to the on value of Modes, and logged out maps to its off value.
        val modes = if (LoginServiceHelper.isLoggedIn()) {
            Modes.getModeOn()
        } else {
            Modes.getModeOff()
        }
        LogManager.logDebug("AbTestConfig") { "loginState() >>> $modes" }
        return modes
    }

    override fun getShopId(): Long {
        return 0
    }


    override fun getExtraInfo(): String {
        val service = SpearServiceLoader.getService(IReactService::class.java)
        // Falls back to "0" when the React service is missing or has no main bundle version.
        return service?.mainBundleVersion?.toString() ?: "0"
    }
}
