/*
 * Classifies a request URL as a BizName, first by host and then, for some hosts, by path.
 * getBizName looks up a classifier function by host in a lazily built map and calls it with the
 * full URL. It returns the classifier's result, or null when the host or the path is not
 * recognised. The map reads its hosts from GlobalConfig when it is first built.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker.data

import android.net.Uri
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.tracker.nonbizapitracker.consts.BizName
import app.log3.LogManager.logDebug
import app.util.LazyFactory.create as createLazy

object Url2BizMapper {
    /**
     * Entries are added in order, so a host equal to an earlier one overwrites that host's
     * classifier; for example, fPortHost equal to DOMAIN maps to UPLOAD.
     */
    private val domain2BizFuncMap: Lazy<HashMap<String, (url: String) -> (BizName?)>> = createLazy {
        val map = HashMap<String, (url: String) -> (BizName?)>()
        val mallUrl = GlobalConfig.mallUrl
        val mallUrlHost = Uri.parse(mallUrl).host
        // A mall URL that parses without a host, such as one lacking a scheme, registers nothing.
        if (mallUrlHost?.isNotEmpty() == true) {
            map[mallUrlHost] = Url2BizMapper::getBizForChatApi
        }
        val domain = GlobalConfig.DOMAIN
        if (domain.isNotEmpty()) {
            map[domain] = Url2BizMapper::getBizForShopeeDomain
        }
        val fPortHost = GlobalConfig.fPortHost
        // Unlike the two hosts above, this one is registered even when it is empty.
        map[fPortHost] = Url2BizMapper::getBizForUploadServerDomain
        map
    }

    private fun getBizForChatApi(url: String): BizName? {
        // Chat APIs share one host, so they are told apart by path.
        val uri = Uri.parse(url)
        return when {
            uri.path?.startsWith("/api/v4/chat/read_conversation") == true -> {
                BizName.CHAT_READ_MESSAGE
            }
            uri.path?.startsWith("/api/v4/chat/get_biz_conv_info_by_conv_id") == true -> {
                BizName.CHAT_GET_CONVERSATION_INFO
            }
            uri.path?.startsWith("/api/v4/chat/get_conversation_id") == true -> {
                BizName.CHAT_GET_CONVERSATION_ID
            }
            else -> null
        }
    }

    private fun getBizForShopeeDomain(url: String): BizName? {
        val uri = Uri.parse(url)
        return when {
            uri.path?.startsWith("/api/v4/location/") == true -> {
                BizName.GEO
            }
            else -> null
        }
    }

    /**
     * Every URL on the upload host maps to UPLOAD, whatever its path.
     */
    private fun getBizForUploadServerDomain(@Suppress("UNUSED_PARAMETER") url: String): BizName? {
        return BizName.UPLOAD
    }

    fun getBizName(url: String): BizName? {
        val uri = Uri.parse(url)
        // A URL without a parsable host uses the whole string as its key, so it matches only if
        // the map holds that exact string.
        val host = uri.host ?: url
        val func = getDomain2BizFuncMap()[host]
        val result = func?.invoke(url)
        logDebug("Url2BizMapper") { "getBizName() >>> host=$host, path=${uri.path}, result=$result" }
        return result
    }

    private fun getDomain2BizFuncMap(): HashMap<String, (url: String) -> (BizName?)> {
        return domain2BizFuncMap.value
    }
}
