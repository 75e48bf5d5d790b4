package com.dalveren.foody.driver.apm

import app.config.AppConfig
import app.log3.LogManager
import app.logservice.LogService
import com.dalveren.android.log.service.data.LogCollectMsg
import org.junit.Assert.assertEquals
import org.junit.Test

/** APM SDK logs reach the app's log at their own level. */
class ApmLogProxyTest {

    @Test
    fun eachCallKeepsItsLevel() {
        val levels = mutableListOf<String>()
        LogManager.setLogger(object : LogService {
            override fun logDebug(tag: String, msgProvider: () -> String) { levels.add("debug") }
            override fun logInfo(tag: String, msgProvider: () -> String) { levels.add("info") }
            override fun logWarning(tag: String, msgProvider: () -> String) { levels.add("warning") }
            override fun logError(tag: String, msgProvider: () -> String) { levels.add("error") }
            override fun logFatal(tag: String, msgProvider: () -> String) { levels.add("fatal") }
            override fun setConfig(config: AppConfig) {}
            override fun collectLog(logCollectMsg: LogCollectMsg) {}
            override fun setUploadUrl(url: String) {}
        })

        ApmLogProxy().apply {
            v("Apm", "verbose")
            i("Apm", "info")
            w("Apm", "warning")
            e("Apm", "error")
        }

        assertEquals(listOf("debug", "info", "warning", "error"), levels)
    }
}
