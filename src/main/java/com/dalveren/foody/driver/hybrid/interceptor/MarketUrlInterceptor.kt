package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.net.Uri
import app.context2.AppContextChecker
import app.util.MarketLauncher

/** Opens "market://details?id=..." URLs in the app store. */
class MarketUrlInterceptor : AppContextChecker {

    override fun check(context: Context, url: String?): Boolean {
        if (url?.startsWith("market://") != true) {
            return false
        }
        return MarketLauncher.openInMarket(context, Uri.parse(url).getQueryParameter("id"))
    }
}
