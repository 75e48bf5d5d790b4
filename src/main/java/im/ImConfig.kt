package im

import android.app.Application
import com.dalveren.foody.driver.im.Country
import com.dalveren.foody.driver.im.ServerEnv
import com.dalveren.foody.driver.im.UserRole
import request.RequestConfig
import service.RequestApi

/**
 * Settings the host supplies to the im code: application, user id, country, server environment,
 * role, debug flag and reporting hooks.
 */
interface ImConfig {
    fun getApplication(): Application
    fun getUserId(): Long
    fun getCountry(): Country
    fun getServerEnv(): ServerEnv
    fun getUserRole(): UserRole
    fun isDebuggable(): Boolean
    fun getAnalytics(): RequestApi
    fun getAppId(): Long

    /**
     * 上报事件
     */
    fun reportEvent(eventName: String?, eventJson: String)

    /**
     * 上报事件(实时获取事件上报参数)
     */
    fun reportLazyEvent(eventName: String?, func: () -> String)

    fun getRequestConfig(): RequestConfig
}
