/*
 * Gathers a memory snapshot for a crash report under the RESOURCE field. Process-level figures
 * come from Debug and Runtime, then device-wide figures come from ActivityManager, and all of them
 * go into one fresh CrashReportData per collect call. collect runs setAppMemory before
 * setSystemMemory, and each looks up ActivityManager itself, so neither depends on the other.
 * shouldCollect adds one condition to the base check: nothing is collected when the builder is
 * flagged as an out-of-memory crash.
 */
package com.dalveren.apm.crash.monitor.collector

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File

internal class ResourceInfoCollector : BaseReportFieldCollector(ReportField.RESOURCE) {

    override val fileName: String = "resource.txt"

    /**
     * Units differ between fields. Debug.MemoryInfo figures are in kilobytes, native heap and
     * Runtime figures are in bytes, and the memory classes are in megabytes, so consumers must
     * convert before comparing fields.
     */
    private fun setAppMemory(context: Context, data: CrashReportData) {
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        data.put(ReportField.DALVIK_PSS, memoryInfo.dalvikPss)
        data.put(ReportField.DALVIK_PRIVATE_DIRTY, memoryInfo.dalvikPrivateDirty)
        data.put(ReportField.DALVIK_SHARED_DIRTY, memoryInfo.dalvikSharedDirty)
        data.put(ReportField.NATIVE_PSS, memoryInfo.nativePss)
        data.put(ReportField.NATIVE_PRIVATE_DIRTY, memoryInfo.nativePrivateDirty)
        data.put(ReportField.NATIVE_SHARED_DIRTY, memoryInfo.nativeSharedDirty)
        data.put(ReportField.OTHER_PSS, memoryInfo.otherPss)
        data.put(ReportField.OTHER_PRIVATE_DIRTY, memoryInfo.otherPrivateDirty)
        data.put(ReportField.OTHER_SHARED_DIRTY, memoryInfo.otherSharedDirty)
        // getMemoryStat returns a numeric string (in kilobytes) or null for an unknown key. A
        // null, a failed parse or AndroidVersion.isM() being false all record -1.
        val graphics = if (AndroidVersion.isM()) {
            try {
                memoryInfo.getMemoryStat("summary.graphics")?.toInt() ?: -1
            } catch (e: Exception) {
                -1
            }
        } else {
            -1
        }
        data.put(ReportField.GRAPHICS, graphics)
        data.put(ReportField.TOTAL_PSS, memoryInfo.totalPss)
        data.put(ReportField.TOTAL_PRIVATE_DIRTY, memoryInfo.totalPrivateDirty)
        data.put(ReportField.TOTAL_SHARED_DIRTY, memoryInfo.totalSharedDirty)
        data.put(ReportField.TOTAL_PRIVATE_CLEAN, memoryInfo.totalPrivateClean)
        data.put(ReportField.TOTAL_SHARED_CLEAN, memoryInfo.totalSharedClean)
        data.put(ReportField.NATIVE_HEAP_SIZE, Debug.getNativeHeapSize())
        data.put(ReportField.NATIVE_HEAP_ALLOC_SIZE, Debug.getNativeHeapAllocatedSize())
        data.put(ReportField.NATIVE_HEAP_FREE_SIZE, Debug.getNativeHeapFreeSize())
        val rt = Runtime.getRuntime()
        data.put(ReportField.APP_MAX_MEMORY, rt.maxMemory())
        data.put(ReportField.APP_FREE_MEMORY, rt.freeMemory())
        data.put(ReportField.APP_TOTAL_MEMORY, rt.totalMemory())
        // If the service is missing or is not an ActivityManager, both memory classes record -1
        // instead of throwing.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        data.put(ReportField.MEMORY_CLASS, manager?.memoryClass ?: -1)
        data.put(ReportField.LARGE_MEMORY_CLASS, manager?.largeMemoryClass ?: -1)
    }

    private fun setSystemMemory(context: Context, data: CrashReportData) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = android.app.ActivityManager.MemoryInfo()
        // With no manager, getMemoryInfo is skipped and the fields below keep the defaults of a
        // new MemoryInfo (zero and false), so zeros here can mean no data rather than no memory.
        manager?.getMemoryInfo(memoryInfo)
        data.put(ReportField.SYS_AVAIL_MEMORY, memoryInfo.availMem)
        data.put(ReportField.IS_LOW_MEMORY, memoryInfo.lowMemory)
        data.put(ReportField.SYS_THRESHOLD, memoryInfo.threshold)
        // totalMem is read only when AndroidVersion.isM() is true; otherwise -1 is stored.
        data.put(ReportField.SYS_TOTAL_MEMORY, memoryInfo.takeIf { AndroidVersion.isM() }?.totalMem ?: -1L)
    }

    override fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashFile: File?
    ): CrashReportData {
        val data = CrashReportData()
        setAppMemory(context, data)
        setSystemMemory(context, data)
        return data
    }

    override fun shouldCollect(
        context: Context,
        config: CoreConfiguration,
        collect: ReportField,
        reportBuilder: ReportBuilder
    ): Boolean {
        return super.shouldCollect(context, config, collect, reportBuilder) && !reportBuilder.isOom
    }
}
