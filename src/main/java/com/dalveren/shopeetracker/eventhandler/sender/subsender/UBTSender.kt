/*
 * Posts cached events under event type 6 as one JSON array to the tracking URL, unchanged.
 * buildPostData parses entries with a parser that throws, so failures can be reported. sendData
 * passes the array to the default sending path.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.monitor.network.model.ExceptionSubtypeEnum
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import app.exceptionreport.ExceptionReporter
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

class UBTSender : EventSenderInterface<JsonElement> {
    /**
     * Handed out by reference from getShouldDeleteSet, so callers act on this very set.
     */
    private val shouldDeleteSet: HashSet<Long> = HashSet()
    override fun getShouldDeleteSet() = shouldDeleteSet
    override val eventType: Int = 6
    override val endPoint: String get() = ShopeeTracker.getInstance().trackingUrl
    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> = super.sendData(data)

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement {
        val dataArray = JsonArray()
        for (model in cacheModels) {
            try {
                dataArray.add(GsonUtils.fromStringWithoutCatch(model.data))
            } catch (e: Exception) {
                ExceptionReporter.report(e, ExceptionSubtypeEnum.DATABASE_TO_BODY)
            }
        }
        return dataArray
    }
}
