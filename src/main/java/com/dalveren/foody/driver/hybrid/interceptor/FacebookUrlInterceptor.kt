package com.dalveren.foody.driver.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.context2.AppContextChecker
import app.log3.LogManager

/** Opens "fb://" URLs in the Facebook app. */
class FacebookUrlInterceptor : AppContextChecker {

    override fun check(context: Context, url: String?): Boolean {
        if (url?.startsWith("fb://") != true) {
            return false
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            LogManager.logInfo("FacebookUrlInterceptor") { "process url :$url error:$e" }
        }
        return false
    }
}
