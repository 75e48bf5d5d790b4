package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.net.Uri
import app.context2.AppContextChecker
import app.util.MarketLauncher

/** Opens play.google.com app pages ("/store/apps/details?id=...") in the app store. */
class GooglePlayStoreUrlInterceptor : AppContextChecker {

    override fun check(context: Context, url: String?): Boolean {
        if (url == null) {
            return false
        }
        val uri = Uri.parse(url)
        if (uri.host != "play.google.com" || uri.path?.startsWith("/store/apps/details") != true) {
            return false
        }
        return MarketLauncher.openInMarket(context, uri.getQueryParameter("id"))
    }
}
