package com.dalveren.foody.driver.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config4.ConfigManagerHolder
import app.context2.AppContextChecker
import app.log3.LogManager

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
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            LogManager.logInfo("BankAppUrlInterceptor") { "process url :$url error:$e" }
        }
        return false
    }
}
