package com.dalveren.apm.crash

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.symtabtool.SoParser
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.core.workflow.ApmSpearCollector
import com.dalveren.apm.crash.monitor.CrashMonitorManager
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.reporter.ErrorReporterImpl
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * APM finds the crash module by its name, and the Java crash handler that the crash monitor
 * installs writes a report of an uncaught exception and hands the exception on once.
 */
@RunWith(RobolectricTestRunner::class)
class CrashModuleTest {

    @Test
    fun uncaughtExceptionIsWrittenAsAJavaCrashReport() {
        val app = RuntimeEnvironment.getApplication()
        ApmContext.application = app
        ApmContext.params = ApmParams("driver", "1.0.0", "uuid-1", deviceId = "device-1", securityFingerPrint = null)
        ApmContext.config = UserConfig()
        assertTrue(ApmSpearCollector.crash is CrashModule)

        // The crash monitor fills in its default collectors; without its native library it
        // installs no handler, so the test builds the one it would install.
        val config = CoreConfiguration()
        CrashMonitorManager.init(config)
        val handedOn = mutableListOf<Throwable>()
        val reporter = ErrorReporterImpl(app, { _, e -> handedOn.add(e) }, config, true)
        assertFalse(reporter.getReportExecutor().existReportPath("JAVA"))

        reporter.uncaughtException(Thread.currentThread(), IllegalStateException("order list broke"))

        assertEquals(listOf("order list broke"), handedOn.map { it.message })
        assertTrue(reporter.getReportExecutor().existReportPath("JAVA"))
        val report = File(ApmCache.ROOT_DATA_PATH, "crash_anr").listFiles()!!.single { it.name.startsWith("java_") }
        assertTrue(File(report, "stacktrace.txt").readText().contains("order list broke"))
        assertTrue(File(report, "device.txt").readText().contains("\"CRASH_TYPE\":\"JAVA\""))
    }

    @Test
    fun aLibraryIsReadForItsBuildId() {
        val library = File(System.getProperty("java.home"), "lib/libjava.so")
        val parser = SoParser(library.path)

        assertTrue(parser.parse())
        assertTrue(parser.generateUUID(), parser.generateUUID().matches(Regex("\\[\\w+::[0-9a-f]{40}]")))
    }

    @Test
    fun aHeapDumpThatCannotBeZippedIsKept() {
        val dump = File.createTempFile("LowMemory_1", ".hprof").apply { writeText("heap") }

        assertFalse(ZipUtil.zipFileList(listOf(dump), File(dump.parentFile, "missing/dump.zip").path, false, true))
        assertTrue(dump.exists())
    }
}
