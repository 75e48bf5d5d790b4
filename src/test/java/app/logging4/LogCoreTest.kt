package app.logging4

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** With verbose off, each call goes out at its own level. */
@RunWith(RobolectricTestRunner::class)
class LogCoreTest {
    @Test
    fun callsKeepTheirLevelWhenVerboseIsOff() {
        LogCore.debug("LogCoreTest", "d")
        LogCore.warn("LogCoreTest", "w")
        LogCore.error("LogCoreTest", "e")
        assertEquals(
            listOf(Log.DEBUG, Log.WARN, Log.ERROR),
            ShadowLog.getLogsForTag("LogCoreTest").map { it.type }
        )
    }
}
