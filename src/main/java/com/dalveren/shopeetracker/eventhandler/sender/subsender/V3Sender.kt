/*
 * Builds one JSON object holding a fingerprint, request meta data and the cached events.
 * buildPostData makes a fresh default tracking request on each call and turns it into a JSON
 * object. It adds user fields from the tracker config when that config is present, then appends
 * each cached event in order.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import java.io.IOException
import okhttp3.ResponseBody
import app.tracking2.TrackingRequestFactory
import retrofit2.Response

/**
 * Sends events together with tracking meta data to the /tr endpoint.
 */
class V3Sender : EventSenderInterface<JsonElement> {
    private val shouldDeleteSet: HashSet<Long> = HashSet()
    override fun getShouldDeleteSet() = shouldDeleteSet
    override val eventType: Int = 2
    /**
     * String.replace swaps every "/v4/tr", so ".../v4/tr" becomes ".../tr", and a URL without that
     * part is left as it is.
     */
    override val endPoint: String get() = ShopeeTracker.getInstance().trackingUrl.replace("/v4/tr", "/tr")
    @Throws(IOException::class)
    override fun sendData(data: JsonElement): Response<ResponseBody> = super.sendData(data)

    private val trackingDataUUID = "uuid"
    private val trackingDataMeta = "meta"
    private val trackingDataEvents = "events"
    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement{
        //tracking data
        val trackingData = JsonObject()

        //tracking meta data
        val trackingRequest = TrackingRequestFactory.createDefaultRequest()
        val config = ShopeeTracker.getInstance().configInstance

        trackingData.addProperty(trackingDataUUID, trackingRequest.fingerPrint)

        // The request is serialized and then parsed back so that extra keys can be added to it;
        // addProperty replaces any key of the same name that is already there.
        val trackingRequestMetaData = GsonUtils.fromString(GsonUtils.toJson(trackingRequest, true))
        // With no config, meta holds only the request's own fields.
        if (config != null) {
            trackingRequestMetaData.addProperty("userid", config.userId)
            trackingRequestMetaData.addProperty("rn_version", config.rNVersion)
        }

        trackingData.add(trackingDataMeta, trackingRequestMetaData)

        //events
        val events = JsonArray()
        for (model in cacheModels) {
            events.add(GsonUtils.fromString(model.data))
        }

        trackingData.add(trackingDataEvents, events)
        return trackingData
    }
}
