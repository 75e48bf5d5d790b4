package com.dalveren.foody.driver.network.dns

import com.dalveren.foody.driver.network.dns.client.dns.ClientDns
import com.dalveren.foody.driver.network.dns.racing.event.RacingEventListener
import com.tencent.mmkv.MMKV
import dns.DnsHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import racing.RacingSettings

/**
 * DNS racing: the racing client's connect outcomes score each address, and the app's resolver
 * answers from that cache, best-scored address first.
 */
@RunWith(RobolectricTestRunner::class)
class ClientDnsTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        RacingSettings.context = app
        RacingSettings.isEnabled = true
        // In verbose mode the stored toggles decide: system resolution off, so only the cache answers.
        RacingSettings.isVerbose = true
        DnsHelper().setSystemDnsEnabled(false)
        DnsHelper().setCacheEnabled(true)
    }

    @Test
    fun racedAddressesAnswerLookupsFastestFirst() {
        val host = "api.racing.test"
        val call = OkHttpClient().newCall(
            Request.Builder().url("http://$host/").tag(DnsCacheManager.netEnvManager.netId).build()
        )
        val failed = InetSocketAddress(InetAddress.getByAddress(host, byteArrayOf(10, 0, 0, 2)), 80)
        val connected = InetSocketAddress(InetAddress.getByAddress(host, byteArrayOf(10, 0, 0, 1)), 80)
        RacingEventListener().apply {
            connectStart(call, failed, Proxy.NO_PROXY)
            connectFailed(call, failed, Proxy.NO_PROXY, null, IOException("refused"))
            connectStart(call, connected, Proxy.NO_PROXY)
            connectEnd(call, connected, Proxy.NO_PROXY, Protocol.HTTP_1_1)
        }

        // The cache is written off the calling thread.
        val expected = listOf("10.0.0.1", "10.0.0.2")
        var answer: List<String?> = emptyList()
        val deadline = System.currentTimeMillis() + 5000
        while (answer != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            answer = ClientDns().lookup(host).map { it.hostAddress }
        }
        assertEquals(expected, answer)
    }
}
