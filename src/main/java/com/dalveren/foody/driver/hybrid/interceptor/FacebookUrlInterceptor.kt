package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.content.Intent
import app.context2.AppContextChecker
import com.dalveren.android.hybrid.interceptor.startUrlActivity

/** Opens "fb://" URLs in the Facebook app. */
class FacebookUrlInterceptor : AppContextChecker {

    override fun check(context: Context, url: String?): Boolean {
        if (url?.startsWith("fb://") != true) {
            return false
        }
        return startUrlActivity(context, Intent.ACTION_VIEW, url, "FacebookUrlInterceptor")
    }
}
