package app.logging2

import app.debug.AppContextHolder
import app.log3.LogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The log service as the start's first task (LoggerInitTask) sets it up: warnings reach the process's log folder. */
@RunWith(RobolectricTestRunner::class)
class LoggerInitTaskTest {

    @Test
    fun warningsLoggedAfterTheStartsTaskReachTheProcessesLogFile() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        LoggerInitTask().run()

        for (i in 1..10) LogManager.logWarning("Start") { "line $i" }

        val folder = app.filesDir.listFiles()!!.single { it.name.startsWith("FLogger_") }
        val text = folder.listFiles()!!.single().readText()
        assertTrue(text, text.contains("|Start| line 10\n"))
        assertEquals(1, folder.listFiles()!!.size)
    }
}
