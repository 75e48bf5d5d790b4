package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.content.Intent
import app.config4.ConfigManagerHolder
import app.context2.AppContextChecker
import com.dalveren.android.hybrid.interceptor.startUrlActivity

/** Opens URLs that start with a link of the config's universal link whitelist in the bank app. */
class BankAppUrlInterceptor : AppContextChecker {

    override fun check(context: Context, url: String?): Boolean {
        if (url == null) {
            return false
        }
        val whiteList = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().universalLinkWhiteList
        if (whiteList.none { it.link.isNotEmpty() && url.startsWith(it.link) }) {
            return false
        }
        return startUrlActivity(context, Intent.ACTION_VIEW, url, "BankAppUrlInterceptor")
    }
}
