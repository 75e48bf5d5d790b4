/*
 * Periodically samples Java heap use and process PSS. When used heap goes above a configured
 * fraction of the maximum heap, it dumps and zips an hprof once, reports it in the background and
 * notifies ceiling listeners. run drives each cycle: isOverMemoryThreshold refreshes the shared
 * pssSize and heapSize fields and the debug view before run reads them. Separately, one zeroed
 * baseline record is reported ten seconds after the first run. The gap between runs comes from
 * config through nextInterval.
 */
package com.dalveren.apm.memory.ceiling

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.ceiling.MemoryCeilingApi
import com.dalveren.apm.base.api.ceiling.MemoryCeilingInfo
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.constants.MemoryConstants
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.memory.utils.MemoryUtil
import com.dalveren.apm.memory.vm.VmReader
import com.dalveren.apm.memorydump.MemoryDumpHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class MemoryCeilingTask(
    property: TaskProperty,
    private val ceilingApi: MemoryCeilingApi?
) :
    BaseTask(property), Repeatable {

    private val ceilingThreshold by fastLazy {
        // Config holds a percentage, so a threshold of 85 becomes 0.85; a missing task config or
        // threshold falls back to 0.8.
        ApmContext.config.taskConfig["memory_ceiling"]?.threshold?.div(100.0f)
            ?: 0.8f
    }

    private val interval by fastLazy {
        val repeatInterval =
            ApmContext.config.taskConfig["memory_ceiling"]?.repeatInterval
                ?: -1L
        // A missing or negative repeatInterval becomes 5000, while zero is kept as is.
        if (repeatInterval < 0) {
            5000L
        } else {
            repeatInterval
        }
    }

    // The heap dump is generated only once per process
    private var hasCelled = AtomicBoolean(false)
    /**
     * Guards the baseline launch report so each task instance schedules it only once, whether or
     * not the ceiling is reached.
     */
    private var hasLaunchReport = AtomicBoolean(false)

    companion object {
        const val TAG = "MemoryCeilingTask"
        const val BYTE_UNIT = 1024
    }

    /**
     * pssSize is written by isOverMemoryThreshold and read later by reportCeiling, so the reported
     * PSS is from the most recent sample.
     */
    private var pssSize: Long = 0
    private var heapSize: Long = 0

    /**
     * Truncates without rounding, for example 0.8234567 becomes "0.823".
     */
    private fun formatMemoryUse(memoryUse: Float): String {
        val memoryUseStr = memoryUse.toString()
        val builder = StringBuilder()
        for (i in 0 until min(memoryUseStr.length, 5)) {
            builder.append(memoryUseStr[i])
        }
        return builder.toString()
    }

    private fun getPssMemory(pID: Int) = try {
        val activityManager =
            ApmContext.appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val arr = activityManager?.getProcessMemoryInfo(intArrayOf(pID))
        if (arr == null || arr.isEmpty()) {
            0L
        } else {
            val memoryInfo = arr[0]
            // totalPss is in KB, so multiplying by 1024 gives bytes; an unavailable service, an
            // empty result or any exception yields 0.
            memoryInfo.totalPss * 1024L
        }
    } catch (e: Exception) {
        ApmLog.e(TAG, e)
        0L
    }

    private fun isOverMemoryThreshold(): Boolean {
        pssSize = getPssMemory(android.os.Process.myPid())
        val maxMemory = Runtime.getRuntime().maxMemory()
        val totalMemory = Runtime.getRuntime().totalMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        heapSize = totalMemory - freeMemory
        // Example: 420 MB used of a 512 MB max gives about 0.82, which is above the 0.8 default;
        // the comparison is strict, so a ratio equal to the threshold does not trigger.
        val memoryUse = heapSize.toFloat() / maxMemory
        updateDebugWindow(totalMemory, freeMemory, memoryUse)
        return memoryUse > ceilingThreshold
    }

    internal fun reportCeiling(heapMemorySize: Long, heapMemoryRate: Double, hprof: String) {
        // A blank path means the dump or zip failed, so nothing is reported; isCeiling 1 separates
        // this record from the baseline record with 0.
        if (hprof.isBlank() || !ApmContext.isTaskEnable(property.name)) {
            return
        }

        val report = MemoryCeilingInfo()
        report.isCeiling = 1
        report.heapMemorySize = heapMemorySize
        report.heapMemoryRate = heapMemoryRate
        report.virtualMemorySize = VmReader.getVmSize()
        report.pssMemorySize = pssSize
        report.file = hprof
        report.report()
    }

    override suspend fun run() {
        if (isOverMemoryThreshold()) {
            val heapMemorySize = heapSize
            // The rate is recomputed in double precision from the heapSize just sampled.
            val heapMemoryRate = heapSize.toDouble() / Runtime.getRuntime().maxMemory()
            var hprofPath = ""

            // Only the first crossing dumps the heap; on later crossings hprofPath stays empty but
            // listeners are still notified each time.
            if (hasCelled.compareAndSet(false, true)) {
                // The dump runs inline in run, so listeners below receive the finished zip path.
                hprofPath = generateHprofZip()
                GlobalScope.launch(ApmDispatcher.IO) {
                    reportCeiling(heapMemorySize, heapMemoryRate, hprofPath)
                }
            }
            ceilingApi?.lowMemoryObserver?.trigger {
                it.onCeiling(heapMemorySize, heapMemoryRate, hprofPath)
            }
        }
        if (hasLaunchReport.compareAndSet(false, true)) {
            GlobalScope.launch(ApmDispatcher.IO) {
                launchReport()
            }
        }
    }

    private fun updateDebugWindow(totalMemory: Long, freeMemory: Long, memoryUse: Float) {
        if (ApmContext.isDebug()) {
            // All sizes are divided by 1024, so the debug line shows KB.
            DebugView.api.updateMsg(
                "memory_ceiling",
                "<Memory> PSS=${pssSize / BYTE_UNIT} " +
                    "Heap[" +
                    "Max=${Runtime.getRuntime().maxMemory() / BYTE_UNIT} " +
                    "Alloc=${totalMemory / BYTE_UNIT} " +
                    "Free=${freeMemory / BYTE_UNIT}" +
                    "] KB"
            )

            DebugView.api.updateStatus("memory_ceiling", "mem ${formatMemoryUse(memoryUse)}")
        }
    }

    /**
     * Returns the absolute path of the zip holding the single hprof, or an empty string if the
     * dump returned null or zipping failed.
     */
    suspend fun generateHprofZip(): String {
        val hprofList = mutableListOf<String>()
        val hprofPath =
            MemoryDumpHelper.generateHprof(MemoryConstants.CEILING_HPROF_TAG)
        if (hprofPath != null) {
            hprofList.add(hprofPath)

            val hprofZipFile =
                MemoryDumpHelper.dirCache.find(MemoryConstants.CEILING_HPROF_TAG, "zip").absolutePath

            if (MemoryUtil.zipFiles(hprofList, hprofZipFile)) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d(TAG, "generate hprof zip: $hprofZipFile")
                }
                return hprofZipFile
            }
        }
        return ""
    }

    suspend fun launchReport() {
        // Waits 10 seconds, then sends a record with isCeiling 0 and every size and rate zeroed.
        delay(10L * 1000)
        val report = MemoryCeilingInfo()
        report.isCeiling = 0
        report.heapMemorySize = 0
        report.heapMemoryRate = 0.0
        report.virtualMemorySize = 0
        report.pssMemorySize = 0
        report.report()
    }

    /**
     * Supplies the configured interval, or the 5000 fallback, as the Repeatable interval.
     */
    override fun nextInterval() = interval
}
