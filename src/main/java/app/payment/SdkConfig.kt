package app.payment

import com.dalveren.foody.driver.global.GlobalConfig
import com.renreren.sdk.v2.networking.SdkEnv

/**
 * The payment SDK's environment, which picks the payment host: the app's own environment
 * (`GlobalConfig.envName`), live unless it names another one.
 */
object SdkConfig {

    fun getEnv(): SdkEnv = when (GlobalConfig.instance.envName) {
        "test" -> SdkEnv.ENV_TEST
        "staging" -> SdkEnv.ENV_STAGING
        "uat" -> SdkEnv.ENV_UAT
        else -> SdkEnv.ENV_LIVE
    }
}
