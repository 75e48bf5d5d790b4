/*
 * Turns /n/ deep links into native router routes. The sub-path from extractSubPath becomes the
 * route with a leading slash, and every query parameter is copied onto the built postcard before
 * launch.
 */
package com.dalveren.android.deeplink.processor

import android.content.Context
import android.net.Uri
import com.dalveren.android.router.service.IRouterService
import app.log3.LogManager
import router.BaseUriHandler
import app.services.SpearServiceLoader

class NativePageProcessor  : BaseUriHandler() {
    override val pathPrefix: String get() {
        return "/n/"
    }

    override fun handle(context: Context, uri: Uri) {
        val path = extractSubPath(uri)
        if(path.isBlank()){
            return
        }
        SpearServiceLoader.getService(IRouterService::class.java)?.build("/$path")?.apply {
            // Each parameter name is copied with putPostcardParam. getQueryParameter returns only
            // the first value, so a repeated name carries just its first occurrence.
            uri.queryParameterNames.forEach {name ->
                val value = uri.getQueryParameter(name)
                putPostcardParam(this, name, value)
            }
            parseLaunchMode(uri)?.let {
                withFlags(it.toInt())
            }
        }
        ?.launch(context)
        // This logs even when the router service was unavailable and nothing launched.
        LogManager.logDebug("DLProcessor") { "deeplink for native page. path=/$path, params=${queryToJson(uri)}."}
    }
}
