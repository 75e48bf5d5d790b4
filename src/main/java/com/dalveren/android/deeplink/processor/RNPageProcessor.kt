/*
 * Opens React Native pages for /rn/ deep links. The sub-path, the query converted by queryToJson
 * and the launch mode are all passed to IReactService.openRNPage.
 */
package com.dalveren.android.deeplink.processor

import android.content.Context
import android.net.Uri
import com.dalveren.android.react.service.IReactService
import app.log3.LogManager
import router.BaseUriHandler
import app.services.SpearServiceLoader

class RNPageProcessor : BaseUriHandler() {
    override val pathPrefix: String get() {
        return "/rn/"
    }

    override fun handle(context: Context, uri: Uri) {
        val path = extractSubPath(uri)
        if(path.isBlank()){
            return
        }
        val params = queryToJson(uri)
        // The launch mode is passed as parseLaunchMode returns it, with no toInt() conversion. If
        // IReactService is unavailable, no page opens, but the log still runs.
        SpearServiceLoader.getService(IReactService::class.java)?.openRNPage(path, params, parseLaunchMode(uri), context)
        LogManager.logDebug("DLProcessor") { "deeplink for rn page. path=/$path, params=$params."}
    }
}
