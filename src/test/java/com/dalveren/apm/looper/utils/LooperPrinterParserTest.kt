package com.dalveren.apm.looper.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class LooperPrinterParserTest {

    @Test
    fun activityThreadHandlerLineKeepsHandlerAndDropsMessage() {
        val line = ">>>>> Dispatching to Handler (android.app.ActivityThread\$H) {1a2b3c} null: 159"
        assertEquals(Pair("Handler (android.app.ActivityThread\$H) {1a2b3c}", null), line.parse())
    }
}
