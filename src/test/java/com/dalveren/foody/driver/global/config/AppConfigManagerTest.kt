package com.dalveren.foody.driver.global.config

import app.config4.ConfigErrorListener
import app.config4.ConfigsResponse
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The remote config is parsed through the app's Kson type adapters; absent keys keep their defaults. */
@RunWith(RobolectricTestRunner::class)
class AppConfigManagerTest {
    private val errors = mutableListOf<Int>()
    private lateinit var manager: AppConfigManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        manager = AppConfigManager()
        manager.registerObserver(object : ConfigErrorListener {
            override fun onStarted() {}
            override fun onError(code: Int, msg: String?) {
                errors.add(code)
            }
        })
    }

    @Test
    fun presentKeysAreReadAndAbsentKeysKeepTheirDefaults() {
        manager.handleConfigsResponse(ConfigsResponse(code = 0, data =
            """{"location_monitor_config":{"accuracy":"1","saving_fused_provider_times":[30,"15"]},"chat_text_max_length":120}"""))

        val config = manager.getAppGlobalConfig()
        assertEquals(1L, config.locationMonitorConfig.accuracy)
        assertEquals(listOf(30L, 15L), config.locationMonitorConfig.savingFusedProviderTimes)
        assertEquals(600L, config.locationMonitorConfig.validDurationSec)
        assertEquals(120L, config.chatTextMaxLength)
        assertEquals(55L, config.pushPingInternal)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aNullPrimitiveIsRefusedAndTheLastGoodConfigStays() {
        manager.handleConfigsResponse(ConfigsResponse(code = 0, data = """{"chat_text_max_length":120}"""))
        manager.handleConfigsResponse(ConfigsResponse(code = 0, data = """{"location_monitor_config":{"enable":null}}"""))

        assertEquals(listOf(-200), errors)
        assertEquals(120L, manager.getAppGlobalConfig().chatTextMaxLength)
    }
}
