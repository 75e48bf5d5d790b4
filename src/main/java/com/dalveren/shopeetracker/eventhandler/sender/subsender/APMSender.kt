/*
 * Posts cached events as one JSON array to the "/pf" form of the tracking URL. buildPostData
 * parses each cache entry's stored string and appends it in list order. sendData passes the array
 * to the interface's default sending path.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

class APMSender : EventSenderInterface<JsonElement> {
    /**
     * Handed out by reference from getShouldDeleteSet, so callers act on this very set.
     */
    private val shouldDeleteSet: HashSet<Long> = HashSet()
    override fun getShouldDeleteSet() = shouldDeleteSet
    override val eventType: Int = 3
    /**
     * Only the last "/tr" of the URL, the path suffix, changes. For example, ".../v4/tr" becomes
     * ".../v4/pf".
     */
    override val endPoint: String get() = ShopeeTracker.getInstance().getTrackingUrlFor("/pf")
    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> = super.sendData(data)

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        // An empty list yields an empty array.
        val dataArray = JsonArray()
        for (model in cacheModels) {
            // Nothing is caught here, so a bad entry is handled however GsonUtils.fromString
            // handles it.
            dataArray.add(GsonUtils.fromString(model.data))
        }
        return dataArray
    }
}
