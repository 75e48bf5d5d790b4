/*
 * Holds process-wide configuration in mutable singletons. These are a ConfigProvider that must be
 * set before it is read, device and user values that start empty or zero until assigned, and three
 * independent boolean toggles that default to false. The A/B test endpoint settings are kept here
 * too. logDeviceInfo reads ConfigValues when it is called, so it logs whatever has been assigned
 * by then.
 */
package config

import app.util.common.ConfigProvider
import app.util.common.Modes
import app.logging5.Logger2

object ConfigManager2 {

    /**
     * Because this is lateinit, calling getConfigImpl before setConfigImpl throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var configImpl: ConfigProvider

    fun getConfigImpl(): ConfigProvider = configImpl

    fun setConfigImpl(configImpl: ConfigProvider) {
        this.configImpl = configImpl
    }

    fun logDeviceInfo() {
        Logger2.info(
            "ABT",
            "config_infos[ deviceID:" + ConfigValues.deviceId + "userId:" + ConfigValues.userId +
                "platform:" + ConfigValues.platform + "shopId:" + ConfigValues.shopId +
                "region:" + ConfigValues.region + "+appVer:" + ConfigValues.appVersion +
                "rnVer:" + ConfigValues.appVersion + "customId:" + ConfigValues.customId +
                "]appLanguage:" + ConfigValues.language + "deviceMode:" + ConfigValues.deviceMode +
                "osVersion:" + ConfigValues.osVersion + "loginState:" + ConfigValues.loginState
        )
    }

    object ConfigValues {
        var loginState: Int = Modes.getModeOff()
        var platform: String = ""
        var appVersion: String = ""
        var brand: String = ""
        var customId: String = ""
        var deviceId: String = ""
        var extraInfo: String = ""
        var osVersion: String = ""
        var region: String = ""
        var deviceMode: String = ""
        var language: String = ""
        var countryCode: String = ""
        var shopId: Long = 0L
        var userId: Long = 0L
    }

    object ToggleFlagA {
        var enabled: Boolean = false
    }

    object ToggleFlagB {
        var enabled: Boolean = false
    }

    object ToggleFlagC {
        var enabled: Boolean = false
    }

    object AbTestConfig {
        var host: String = ""
        var experimentsPath: String = "/api/v4/abtest/traffic/get_client_experiments"
            /**
             * Only the setter is private, so other code can read this path but not change it,
             * while host stays writable.
             */
            private set
    }
}
