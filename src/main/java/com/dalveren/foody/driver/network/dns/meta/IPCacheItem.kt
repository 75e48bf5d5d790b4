/*
 * Holds one IP address for the DNS cache with a score and creation time, shaped for Gson. Only the
 * raw address bytes, score and creation time are serialized. The InetAddress and its text form are
 * transient and rebuilt lazily on first use. checkExpired measures the item's age against
 * RacingSettings.cacheMillis.
 */
package com.dalveren.foody.driver.network.dns.meta

import app.log3.LogManager
import com.dalveren.android.base.common.DateFormatUtils
import com.google.gson.annotations.SerializedName
import racing.RacingSettings
import java.net.InetAddress

class IPCacheItem(
    @Transient
    private val inetAddress: InetAddress? = null,

    @SerializedName("score")
    var score: Float = 0f,

    @SerializedName("createTime")
    val createTime: Long = System.currentTimeMillis()
) {
    @SerializedName("address")
    val addressBytes: ByteArray = inetAddress?.address ?: ByteArray(0)

    // Rebuilt from the serialized bytes when the item was restored without an InetAddress
    @delegate:Transient
    val resolvedAddress: InetAddress? by lazy {
        try {
            inetAddress ?: InetAddress.getByAddress(null, addressBytes)
        } catch (t: Throwable) {
            null
        }
    }

    @delegate:Transient
    val hostAddressText: String? by lazy { resolvedAddress?.hostAddress }

    fun checkExpired(): Boolean {
        val diff = System.currentTimeMillis() - createTime
        // Expiry is inclusive: with cacheMillis 60000, an item created exactly 60000 ms ago counts
        // as expired.
        if (diff >= RacingSettings.cacheMillis) {
            LogManager.logDebug("DnsCache") {
                "[expire] $hostAddressText $score ${DateFormatUtils.formatTime(createTime, "yyyy-MM-dd HH:mm:ss")}"
            }
            return true
        }
        return false
    }
}
