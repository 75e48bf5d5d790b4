/*
 * Packs cached monitoring records into one protobuf Monitor.Info message and posts it as raw bytes
 * to the APMS tracking URL. buildPostData decodes each entry's Base64 text into the message's
 * repeated data field. generateRequestBody then sends the serialized bytes unchanged as an
 * octet-stream body.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import android.util.Base64
import com.google.protobuf.ByteString
import com.dalveren.apms.model.Monitor
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.Logger
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class APMSSender : EventSenderInterface<ByteArray> {
    override val needGzip: Boolean = false
    /**
     * Handed out by reference from getShouldDeleteSet, so callers act on this very set.
     */
    private val shouldDeleteSet: HashSet<Long> = HashSet()
    override fun getShouldDeleteSet() = shouldDeleteSet
    override val eventType = 5
    /**
     * Read on each access; a null APMS URL yields an empty string.
     */
    override val endPoint: String get() = ShopeeTracker.getInstance().apmsTrackingUrl ?: ""
    @Throws(IOException::class)
    override fun sendData(data: ByteArray): Response<ResponseBody> =
        super.sendData(data)

    override fun buildPostData(cacheModels: List<CacheModel>): ByteArray {
        val infoBuilder = Monitor.Info.newBuilder()
        val infos: ArrayList<ByteString> = ArrayList()
        for (item in cacheModels) {
            try {
                val decodeData = Base64.decode(item.data, Base64.NO_WRAP)
                val byteStr = ByteString.copyFrom(decodeData)
                infos.add(byteStr)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        infoBuilder.addAllData(infos)

        return infoBuilder.build().toByteArray()
    }

    override fun generateRequestBody(data: ByteArray) = RequestBody.create(MediaType.parse("application/octet-stream"), data)

}
