/*
 * Opens storefront universal links in the installed app through an ACTION_VIEW intent. check
 * accepts only https urls whose host fully matches the country-specific regex and whose path
 * starts with /universal-link. It then requires the package com.dalveren.vn to be installed before
 * launching. A true result means the url was handled, and false leaves it to other handling.
 */
package com.dalveren.foody.driver.hybrid.interceptor

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.context2.AppContextChecker
import app.log3.LogManager
import com.dalveren.foody.driver.global.GlobalConfig

class ShopeeUrlInterceptor : AppContextChecker {
    private val shopeeHostReg: Regex by lazy {
        Regex("(www\\.|lite\\.)?shopee\\." + GlobalConfig.instance.countryDomain)
    }

    override fun check(context: Context, url: String?): Boolean {
        if (url == null) {
            return false
        }
        if (!url.startsWith("https://")) {
            return false
        }
        val uri = Uri.parse(url)
        // A missing host becomes an empty string, which never matches, so the link is rejected.
        if (!shopeeHostReg.matches(uri.host ?: "") || uri.path?.startsWith("/universal-link") != true) {
            LogManager.logFatal(TAG) { "Invalid shopee link, redirection canceled." }
            return false
        }

        try {
            val manager = context.getPackageManager()
            // This call is only a presence probe: it throws NameNotFoundException when the package
            // is absent, and its result is ignored.
            manager.getPackageInfo("com.dalveren.vn", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            LogManager.logWarning(TAG) { "Got ${e.message}, No shopee app installed in this phone, cancel redirecting." }
            return false
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
            return false
        }

        LogManager.logWarning(TAG) { "Url is considered as shopee link." }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        context.startActivity(intent)
        return true
    }

    companion object {
        const val TAG = "ShopeeUrlInterceptor"
    }
}
