/*
 * Helpers for non-chat push routes: one appends the title to a route string, and the other decides
 * whether a route is too new to show.
 */
package com.dalveren.foody.driver.push.util

import com.dalveren.android.base.common.safelyToInt
import app.log3.LogManager.logWarning
import app.router4.RouteInfo

object NotiUtils {
    fun buildAppRlWithTitle(title: String?, appRlStr: String, appRL: RouteInfo): String {
        var appRlStr = appRlStr
        // Only type 1 routes get a title. With no params, "home" becomes "home?title=Hi", and
        // otherwise "&title=Hi" is appended.
        if (appRL.type == 1) {
            appRlStr = if (appRL.params.isEmpty()) {
                "$appRlStr?title=$title"
            } else {
                "$appRlStr&title=$title"
            }
        }
        return appRlStr
    }

    /**
     * @return true is need filter msg, false others
     */
    fun isNeedFilterMsg(appRL: RouteInfo): Boolean {
        val paramsVersion = appRL.params["version"]
        var version = 0
        // A missing or non-numeric version counts as 0, so only versions above 1, such as "2", are
        // filtered.
        paramsVersion?.let { version = paramsVersion.safelyToInt() ?: 0 }
        val curVersion = 1
        logWarning(tag = "Push#NotiUtils") { "[isNeedFilterMsg] version:$version====current:$curVersion" }

        return version > curVersion
    }

}
