/*
 * Builds the ApplicationData object passed to the React SDK bridge. It fills the object from
 * global config, login and language helpers, the device ID helper, and Android Build fields. It
 * also keeps one shared provider instance, although the builder method itself is static.
 */
package app.runtime

import android.app.Application
import android.os.Build
import app.debug.AppContextHolder
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.react.sdk.bridge.modules.app.application.ApplicationData

class ApplicationDataProvider {
    companion object {
        /**
         * Created when the companion object loads, so instance() always returns this same object.
         */
        private val INSTANCE = ApplicationDataProvider()

        @JvmStatic
        fun instance(): ApplicationDataProvider = INSTANCE

        @JvmStatic
        fun createApplicationData(): ApplicationData {
            // The device ID is looked up twice, once for the ID and once for the fingerprint, so
            // both fields get the same value. Both become an empty string when the helper returns
            // null. The cast needs the held context to be an Application.
            return ApplicationData.Builder()
                .appType(GlobalConfig.appVerCode.toInt())
                .appVersion(LoginUtils.getVersionName())
                .appDeviceID(Secret.getDeviceIdWithCache(AppContextHolder.accessors.requireContext() as Application) ?: "")
                .appEnvironment(GlobalConfig.urlEnv)
                .appCountry(GlobalConfig.country)
                .appLanguage(LanguageManager.getLanguageCode())
                .appOSVersion(Build.VERSION.SDK_INT.toString())
                .brand(Build.MANUFACTURER)
                .model(Build.MODEL)
                .appDeviceFingerprint(Secret.getDeviceIdWithCache(AppContextHolder.accessors.requireContext() as Application) ?: "")
                .build()
        }
    }
}
