package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.content.Intent
import app.context2.AppContextChecker
import app.log3.LogManager

/** Starts "intent:" URLs as browsable intents; with no app for one, its fallback URL is opened. */
class IntentUrlInterceptor : AppContextChecker {

    override fun check(context: Context, url: String?): Boolean {
        if (url?.startsWith("intent:") != true) {
            return false
        }
        return try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // The url comes from web content: no explicit target may be launched directly.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                intent.getStringExtra("browser_fallback_url")?.let {
                    val fallback = Intent.parseUri(it, 0)
                    fallback.addCategory(Intent.CATEGORY_BROWSABLE)
                    fallback.component = null
                    fallback.selector = null
                    context.startActivity(fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            true
        } catch (e: Exception) {
            LogManager.logInfo("IntentUrlInterceptor") { "process url :$url error:$e" }
            false
        }
    }
}
