/*
 * Routes live-chat web links into the in-app chat screen. matches() builds the expected chat host
 * from GlobalConfig's environment name and country domain, and it accepts only web URLs on exactly
 * that host. handle() then turns the link's query string into a key-value map and passes it to
 * LiveChatSDK, which needs an Activity to launch from.
 */
package com.dalveren.foody.driver.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.livechat.LiveChatSDK
import app.log3.LogManager
import router.BaseUriHandler

class LiveChatUrlProcessor : BaseUriHandler() {

    override val pathPrefix: String get() = ""

    override fun matches(uri: Uri): Boolean {
        // "staging" maps to a uat subdomain, while any other name that is not "live", such as
        // "test", is inserted directly as its own host segment.
        val urlHost = when (GlobalConfig.envName) {
            "live" -> {
                "chatbot.shopee.${GlobalConfig.countryDomain}"
            }
            "staging" -> {
                "chatbot.uat.shopee.${GlobalConfig.countryDomain}"
            }
            else -> {
                "chatbot.${GlobalConfig.envName}.shopee.${GlobalConfig.countryDomain}"
            }
        }
        LogManager.logWarning(TAG) { "url host: $urlHost" }
        return DeepLinkManager.isWebUrl(uri)
                && uri.host == urlHost
    }

    override fun handle(context: Context, uri: Uri) {
        // A non-Activity context, such as the application context, drops the link after logging.
        val activity = context as? Activity
        if (activity == null) {
            LogManager.logInfo(TAG) { "process() >>> fail to process link cause missing context" }
            return
        }
        // Blank keys are skipped and a key without a value maps to an empty string. For a repeated
        // key, only its first value is kept.
        val queryParams = buildMap {
            uri.queryParameterNames.forEach { queryKey ->
                if (!queryKey.isNullOrBlank()) {
                    val queryValue = uri.getQueryParameter(queryKey) ?: ""
                    put(queryKey, queryValue)
                }
            }
        }
        LogManager.logWarning(TAG) { "process() >>> parse value from url:\n${formatParams(queryParams)}" }
        val config = queryParams
        LiveChatSDK.navigateToLiveChatActivity(activity, config)
    }

    /**
     * Each entry prints as "[key][value]" on its own line, for example "[a][1]".
     */
    private fun formatParams(params: Map<String, String>): String {
        return buildString {
            params.forEach { (key, value) ->
                append("[").append(key).append("]")
                append("[").append(value).append("]")
                append("\n")
            }
        }
    }

    companion object {
        private const val TAG = "LiveChatUrlProcessor"
    }
}
