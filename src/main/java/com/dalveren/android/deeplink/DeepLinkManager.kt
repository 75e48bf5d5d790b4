/*
 * Classifies incoming URIs as app deep links or web URLs, and hands them to the first processor in
 * the shared config whose matches accepts them. config is a mutable singleton field, so every
 * check and dispatch uses whatever config was last assigned.
 */
package com.dalveren.android.deeplink

import android.content.Context
import android.net.Uri
import android.util.Patterns
import app.log3.LogManager
import app.webconfig.HybridConfig2

object DeepLinkManager {
    var config: HybridConfig2 = HybridConfig2()

    /**
     * This is true only when the scheme is exactly "foody" and the URI host equals a non-blank
     * configured host. A blank configured host therefore rejects every URI, and a URI with no
     * scheme or host fails.
     */
    fun isDeepLink(uri: Uri): Boolean {
        val host = config.host
        return "foody".equals(uri.scheme) && host.isNotBlank() && host.equals(uri.host)
    }

    fun isWebUrl(uri: Uri): Boolean {
        // Both conditions are needed: the scheme must be http or https, and the whole URI string
        // must match Android's WEB_URL pattern.
        return setOf("http", "https").contains(uri.scheme) && Patterns.WEB_URL.matcher(uri.toString()).matches()
    }

    /**
     * A deep link passes whatever checkWeb is set to, while a web URL passes only when checkWeb is
     * true. Every outcome is logged at warning level.
     */
    fun verify(uri: Uri, checkWeb: Boolean = true): Boolean {
        if (isDeepLink(uri)) {
            LogManager.logWarning("DeepLinkManager") { "uri verified success. it's a deeplink uri." }
        } else {
            if (checkWeb && isWebUrl(uri)) {
                LogManager.logWarning("DeepLinkManager") { "uri verified success. it's a http/https uri." }
            } else {
                LogManager.logWarning("DeepLinkManager") { "uri verify failed. uri = $uri." }
                return false
            }
        }
        return true
    }

    fun processDeepLink(context: Context, uri: Uri) {
        LogManager.logWarning("DeepLinkManager") { "process deeklink. uri = $uri" }
        // The order of config.processors decides which processor wins. If none matches, the URI is
        // logged and then dropped.
        val processor = config.processors.find { it.matches(uri) }
        processor?.handle(context, uri)
    }
}
