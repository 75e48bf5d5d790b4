package com.dalveren.foody.driver.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.context2.AppContextChecker
import app.log3.LogManager

class ZoomUrlInterceptor : AppContextChecker {
    val packageName = "us.zoom.videomeetings"

    private val TAG = "ZoomUrlInterceptor"

    override fun check(context: Context, url: String?): Boolean {
        if (url == null) {
            return false
        }
        if (!url.startsWith("zoomus://")) {
            return false
        }

        try {
            val intent = Intent.parseUri(url, 0)
            // The url comes from web content: let the system pick a browsable target only
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and selector stops the parsed url from naming an explicit
            // target.
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            LogManager.logWarning(TAG) { "Got $e, launch market to install zoom" }
            // Reached only when no activity accepts the zoomus intent.
            val intent = Intent.parseUri("market://details?id=${packageName}", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e2: ActivityNotFoundException) {
                LogManager.logWarning(TAG) { "Got $e2, no market app to install zoom" }
            }
            // Still returns true, so the url counts as consumed even when no app could open it.
            return true
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
            return false
        }
    }
}
