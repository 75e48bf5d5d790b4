package com.dalveren.abt

import app.abt.AbtPreferenceStore
import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import app.util.common.ConfigProvider
import backend.DriverBackend
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.abtest.abt.ABTestNetworkImpl
import com.tencent.mmkv.MMKV
import network2.ClientConfig
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The A/B test SDK as AbTestManager builds it at start (the app's network client and preference
 * store), against the backend stand-in: a login makes the SDK fetch the device's
 * experiment groups, and the next start reads them from the cache.
 */
@RunWith(RobolectricTestRunner::class)
class ABTestSdkTest {

    private lateinit var backend: DriverBackend

    private class Client(var userId: Long) : ConfigProvider {
        override fun getDeviceId() = "device-7"
        override fun getUserId() = userId
        override fun getShopId() = 0L
        override fun getCustomId() = ""
        override fun getBrand() = "device-7"
        override fun getLoginState() = if (userId == 0L) 0 else 1
        override fun getAppVersion() = "2.15.3"
        override fun getPlatform() = "Android"
        override fun getRegion() = "VN"
        override fun getExtraInfo() = "0"
        override fun getCountryCode() = "vn.foody.delivery"
        override fun getOsVersion() = "15"
        override fun getLanguage() = "vi"
        override fun getDeviceMode() = "robolectric"
    }

    @Before
    fun setUp() {
        backend = DriverBackend.start()
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpearServiceLoader.getService(INetworkService::class.java)!!
            .init(RuntimeEnvironment.getApplication(), ClientConfig.Builder().build())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun sdk(client: Client): ABTestSdk = ABTestSdk.Builder()
        .withContext(RuntimeEnvironment.getApplication())
        .withConfig(client)
        .withHost(backend.url().removeSuffix("/"))
        .withNetwork(ABTestNetworkImpl())
        .withDataStore(AbtPreferenceStore())
        .build()

    @Test
    fun groupsFetchedAfterLoginApplyAtTheNextStart() {
        backend.experiments.add("order_card", 11, 12, 13)
        val client = Client(userId = 0)
        val first = sdk(client)
        assertFalse(first.getTrackInfo("order_card").has("groupId"))

        client.userId = 42
        first.refreshConfig()

        val deadline = System.currentTimeMillis() + 10_000
        var info = sdk(client).getTrackInfo("order_card")
        while (!info.has("groupId") && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            info = sdk(client).getTrackInfo("order_card")
        }
        val expected = JSONArray().put(backend.experiments.groupOf("order_card", "device-7"))
        assertEquals(expected.toString(), info.optJSONArray("groupId")?.toString())
    }
}
