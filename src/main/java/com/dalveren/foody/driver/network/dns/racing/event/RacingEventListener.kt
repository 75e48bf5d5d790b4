package com.dalveren.foody.driver.network.dns.racing.event

import com.dalveren.foody.driver.network.dns.cache.DnsMappingCache
import netid.NetworkID
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Scores the address a racing request connected to: a faster connect scores higher, a failed one
 * lowest. The request's tag is the network the round belongs to.
 */
class RacingEventListener : EventListener() {

    private var connectStartMillis = 0L

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartMillis = System.currentTimeMillis()
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        val elapsed = System.currentTimeMillis() - connectStartMillis
        score(call, inetSocketAddress, (CONNECT_TIMEOUT_MILLIS - elapsed.coerceAtMost(CONNECT_TIMEOUT_MILLIS)).toFloat())
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        score(call, inetSocketAddress, -1f)
    }

    private fun score(call: Call, inetSocketAddress: InetSocketAddress, score: Float) {
        val netId = call.request().tag() as? NetworkID ?: return
        val address = inetSocketAddress.address ?: return
        DnsMappingCache.addOrUpdate(netId, call.request().url().host(), address, score)
    }

    private companion object {
        // the racing client's connect timeout
        const val CONNECT_TIMEOUT_MILLIS = 3000L
    }
}
