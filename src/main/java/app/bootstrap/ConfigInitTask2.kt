/*
 * A startup task that stores the app context and maps the global country and environment names to
 * MMSCountryInfo enums. It then builds a ClientInfo from the device id, a fixed app version and
 * the logged-in user id. Both results are handed to EnvConfig. It reads GlobalConfig and
 * LoginRepository.loginData, so those must already hold their values when run() is called.
 */
package app.bootstrap

import android.app.Application
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo
import app.debug.AppContextHolder
import app.defaults.getAppContext
import app.env.EnvConfig
import endpoint.ClientInfo
import app.init3.RunnableTaskBase

class ConfigInitTask2 : RunnableTaskBase() {

    override fun run() {
        val appContext = getAppContext()
        // The holder is set first, before any of the lookups below run.
        AppContextHolder.init(appContext)

        // Any unlisted country code, including an unexpected case such as "VN", falls back to
        // COUNTRY_ID.
        val countryType = when (GlobalConfig.country) {
            "id" -> MMSCountryInfo.CountryType.COUNTRY_ID
            "vn" -> MMSCountryInfo.CountryType.COUNTRY_VN
            "my" -> MMSCountryInfo.CountryType.COUNTRY_MY
            "th" -> MMSCountryInfo.CountryType.COUNTRY_TH
            else -> {
                MMSCountryInfo.CountryType.COUNTRY_ID
            }
        }

        // An unrecognised environment name is treated as live.
        val envType = when (GlobalConfig.envName) {
            "live" -> MMSCountryInfo.EnvType.ENV_LIVE
            "test" -> MMSCountryInfo.EnvType.ENV_TEST
            "uat" -> MMSCountryInfo.EnvType.ENV_UAT
            "staging" -> MMSCountryInfo.EnvType.ENV_STAGING
            else -> MMSCountryInfo.EnvType.ENV_LIVE
        }

        // 构建 MMSCountryInfo
        val countryInfo = MMSCountryInfo.Builder().run {
            setCountry(countryType)
            setEnvType(envType)
            build()
        }

        val serverInfo = ClientInfo.Builder().run {
            // The cast requires getAppContext to return the Application instance; any other
            // Context makes it throw ClassCastException.
            setDeviceId(Secret.getDeviceIdWithCache(appContext as Application))
            // The version is a fixed literal here, not read from the package info, so it has to be
            // changed by hand along with the app.
            setAppVersion("12.19.0")
            setUserId(LoginRepository.loginData.userId)
            build()
        }

        EnvConfig.setClientInfo(serverInfo)
        EnvConfig.setCountryInfo(countryInfo)
    }

}
