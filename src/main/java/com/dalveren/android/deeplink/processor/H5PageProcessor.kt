/*
 * Declares the /h5 path prefix. When it handles a URI, it opens the route in
 * DeepLinkManager.config.path through IRouterService and passes the URI's url query parameter as
 * the "url" extra.
 */
package com.dalveren.android.deeplink.processor

import android.content.Context
import android.net.Uri
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.android.router.service.IRouterService
import app.log3.LogManager
import router.BaseUriHandler
import app.services.SpearServiceLoader

class H5PageProcessor : BaseUriHandler() {
    override val pathPrefix: String get() {
        return "/h5"
    }

    override fun handle(context: Context, uri: Uri) {
        // A missing or blank url ends handling with no navigation and no log.
        val url = uri.getQueryParameter("url") ?: return
        if (url.isBlank()) {
            return
        }
        // If the router service is absent, the ?. chain skips the launch, but the debug log below
        // still runs.
        SpearServiceLoader.getService(IRouterService::class.java)?.build(DeepLinkManager.config.path)?.putString("url", url)?.apply {
            parseLaunchMode(uri)?.let {
                withFlags(it.toInt())
            }
        }?.launch(context)
        LogManager.logDebug("DLProcessor") { "deeplink for h5 page. url=/$url." }
    }
}
