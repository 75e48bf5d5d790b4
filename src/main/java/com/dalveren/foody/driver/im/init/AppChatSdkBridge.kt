/*
 * Adapts the driver app's login data, global config, context holder and logger to the chat SDK's
 * ImConfig interface. Every property is a getter with no backing field, so each read evaluates
 * again and builds a new FoodyChatHttpService or ChatImageService. Both report methods forward to
 * the two log methods, which add the trace id in brackets.
 */
package com.dalveren.foody.driver.im.init

import android.app.Application
import app.debug.AppContextHolder
import app.http.HttpPoster
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.im.Country
import com.dalveren.foody.driver.im.ServerEnv
import com.dalveren.foody.driver.im.UserRole
import com.dalveren.foody.driver.login.business.LoginRepository
import im.ImConfig
import service.RequestApi

class AppChatSdkBridge : ImConfig {
    override val requestConfig: HttpPoster
        get() = FoodyChatHttpService()
    /**
     * When the stored user id text yields no Long, -1 is returned instead of null, so callers must
     * treat -1 as "no user".
     */
    override val userId: Long get() = LoginRepository.loginData.getUserIdText().safelyToLong() ?: -1
    override val appId: Long
        get() = NtpTimeProvider.getNtpTime()
    override val serverEnv: ServerEnv
        get() {
            // Any other name, including null, falls back to live; for example "prod" gives
            // ENVIRONMENT_LIVE. The country mapping below falls back to COUNTRY_ID the same way.
            return when (GlobalConfig.instance.envName) {
                "test" -> ServerEnv.ENVIRONMENT_TEST
                "staging" -> ServerEnv.ENVIRONMENT_STAGING
                "uat" -> ServerEnv.ENVIRONMENT_UAT
                "live" -> ServerEnv.ENVIRONMENT_LIVE
                else -> ServerEnv.ENVIRONMENT_LIVE
            }
        }
    override val country: Country
        get() {
            return when (GlobalConfig.instance.country) {
                "id" -> Country.COUNTRY_ID
                "th" -> Country.COUNTRY_TH
                "my" -> Country.COUNTRY_MY
                "vn" -> Country.COUNTRY_VN
                else -> Country.COUNTRY_ID
            }
        }
    override val application: Application
        get() = AppContextHolder.accessors.requireContext() as Application
    override val isDebuggable: Boolean
        get() = false
    override val analytics: RequestApi
        get() = ChatImageService()

    override val userRole: UserRole
        get() = UserRole.DRIVER

    // The chat code reports no events through the bridge yet; any that come are logged.
    override fun reportEvent(eventName: String?, eventJson: String) = log(eventName, eventJson)

    /**
     * The provider is handed to debuggerLog and is not called here.
     */
    override fun reportLazyEvent(eventName: String?, func: () -> String) = debuggerLog(eventName, func)

    /**
     * The trace id is added only when it is non-empty: msg "sent" with traceId "t1" logs
     * "sent[t1]", and null or "" logs plain "sent". reportEvent passes the event name in as this
     * trace id.
     */
    override fun log(traceId: String?, msg: String) {
        LogManager.logWarning(
            tag = "Foody-IM",
            msgProvider = { msg + if (traceId.isNullOrEmpty()) "" else "[$traceId]" }
        )
    }

    override fun debuggerLog(traceId: String?, msgProvider: () -> String) {
        LogManager.logDebug(
            tag = "Foody-IM",
            msgProvider = { msgProvider() + if (traceId.isNullOrEmpty()) "" else "[$traceId]" }
        )
    }
}
