/*
 * Contract an implementer supplies to the im package: application, user, country, environment and
 * role settings, an HttpPoster and a RequestApi, event reporting in eager and lambda-based forms,
 * and logging with optional trace ids, where debuggerLog takes a lambda that produces the message.
 */
package im

import android.app.Application
import com.dalveren.foody.driver.im.Country
import com.dalveren.foody.driver.im.ServerEnv
import com.dalveren.foody.driver.im.UserRole
import app.http.HttpPoster
import service.RequestApi

interface ImConfig {
    val application: Application
    val userId: Long
    val country: Country
    val serverEnv: ServerEnv
    val userRole: UserRole
    val isDebuggable: Boolean
    val analytics: RequestApi
    val appId: Long

    /**
     * 上报事件
     */
    fun reportEvent(eventName: String?, eventJson: String)

    /**
     * 上报事件(实时获取事件上报参数)
     */
    fun reportLazyEvent(eventName: String?, func: () -> String)

    val requestConfig: HttpPoster

    fun log(traceId: String?, msg: String)

    fun debuggerLog(traceId: String?, msgProvider: () -> String)
}
