/*
 * Watches objects suspected of leaking by holding each one through a weak reference and
 * re-checking it on an IO coroutine every CHECK_PIVOT milliseconds. startInspect hands the object
 * to innerInspect, which applies beforeFilter, wraps the object in a pooled InspectUUID and
 * launches inspectorRun. inspectorRun runs a throttled GC, notifies observers and calls itself
 * with a rising count. It stops when the referent is cleared, in which case the InspectUUID is
 * recycled, or when the count reaches CHECK_TIMES. At that limit, afterFilter and the monitor
 * switch decide whether dumpMemory writes an hprof, zips it with custom and logcat files, and
 * reports memory usage.
 */
package com.dalveren.apm.memory.leak.detect

import android.Manifest
import android.os.SystemClock
import app.services.SpearServiceLoader
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.leak.IMemoryLeakCallBack
import com.dalveren.apm.base.api.leak.MemoryLeakApi
import com.dalveren.apm.base.api.memory.MemoryLeakInfo
import com.dalveren.apm.base.api.observer.CallbackObserver
import com.dalveren.apm.base.config.MonitorController
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.logcat.LogcatManager
import com.dalveren.apm.base.pool.InspectUUID
import com.dalveren.apm.base.pool.KeyedWeakReference
import com.dalveren.apm.base.pool.RecyclablePool
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.memory.utils.MemoryUtil
import com.dalveren.apm.memory.vm.VmReader
import com.dalveren.apm.memorydump.DumpResult
import com.dalveren.apm.memorydump.MemoryDumpHelper
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LeakInspector {
    const val TAG = "LeakInspector"
    /**
     * Used both as the minimum gap in milliseconds between forced GCs and as the delay between
     * checks.
     */
    const val CHECK_PIVOT = 5000
    /**
     * Counting from 0, calls with count 0..8 each wait one pivot, and the call with count 9
     * reaches this limit. That gives 9 waits, about 45 seconds, before a dump.
     */
    const val CHECK_TIMES = 10
    const val TIME_UNIT = 1000

    /**
     * Shared by every inspection, so concurrent inspections still trigger at most one forced GC
     * per pivot.
     */
    private var lastTimeGC = 0L

    //预留个放手的时机
    var beforeFilter: (suspiciousObj: Any) -> Boolean = { false }

    /**
     * Returning true at the final check skips the dump for that reference.
     */
    var afterFilter: (WeakReference<Any>) -> Boolean = { false }

    /**
     * Extra file paths for a leak tag, which are zipped alongside the hprof.
     */
    var customFileProvider: (leakName: String) -> List<String> = { ArrayList() }

    /**
     * Pools InspectUUID holders for reuse.
     */
    var recyclablePool = RecyclablePool(InspectUUID::class.java, 20)

    private fun doGc() {
        val now = SystemClock.elapsedRealtime()
        // Compares against the elapsedRealtime clock, so any second call within 5000 ms of the
        // last GC does nothing.
        if (now - lastTimeGC >= CHECK_PIVOT) {
            System.runFinalization()
            Runtime.getRuntime().gc()
            lastTimeGC = now
        }
    }

    private fun doReport(leakObjectTag: String, dumpFile: String) {
        val info = MemoryLeakInfo()
        // Example: with totalMemory 200 MB, freeMemory 50 MB and maxMemory 500 MB, the used size
        // is 150 MB and the rate is 0.3.
        val usedPhysicsSize = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        val rate = usedPhysicsSize * 1.0 / Runtime.getRuntime().maxMemory()
        info.file = dumpFile
        info.leakObj = leakObjectTag
        info.virtualMemorySize = VmReader.getVmSize()
        info.physicsMemorySize = usedPhysicsSize
        info.physicsMemoryRate = rate
        info.report()
    }

    /**
     * Returns null if the pool hands back something that is not an InspectUUID or if filling it
     * throws. A null result makes innerInspect drop the object.
     */
    private fun generateInspectUuid(uselessObj: Any, digest: String): InspectUUID? {
        return try {
            (recyclablePool.obtain(InspectUUID::class.java) as? InspectUUID)?.let {
                it.weakObj = KeyedWeakReference(uselessObj)
                it.uuid = UUID.randomUUID().toString().toCharArray()
                it.digest = digest
                it.className = uselessObj.javaClass.simpleName
                it
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun innerInspect(suspiciousObj: Any, digest: String) {
        // A true result from beforeFilter means the object is never tracked.
        if (beforeFilter(suspiciousObj)) {
            return
        }
        val uuid = generateInspectUuid(suspiciousObj, digest) ?: return

        // Checks run off the caller's thread because inspectorRun suspends for several pivots.
        GlobalScope.launch(
            ApmDispatcher.IO
        ) {
            inspectorRun(uuid, 0)
        }
    }

    /**
     * Null when no MemoryLeakApi service is registered, so each callback is skipped.
     */
    private fun observer(): CallbackObserver<IMemoryLeakCallBack>? {
        return SpearServiceLoader.getService(
            MemoryLeakApi::class.java
        )?.leakMonitorObserver
    }

    //add logcat log
    suspend fun addLogcat(fileList: MutableList<String>) {
        // Logcat is collected only on the isJellyBean check or when READ_LOGS is granted.
        if (AndroidVersion.isJellyBean() || PermissionUtil.check(
                ApmContext.appContext, Manifest.permission.READ_LOGS
            )
        ) {
            // An empty path from getLogcatFile is not added.
            LogcatManager.initLogcat(1).getLogcatFile()?.takeIf {
                it.isNotEmpty()
            }?.let {
                fileList.add(it)
            }
        }
    }

    suspend fun dumpMemory(leakObjectTag: String): DumpResult {
        val dumpResult = DumpResult()
        val fileList = ArrayList<String>()
        observer()?.trigger {
            it.onPrepareDump(leakObjectTag)
        }
        val customFiles = customFileProvider(leakObjectTag)
        val zipName = leakObjectTag.plus("_leak")
        var success = false
        val hprofPath = MemoryDumpHelper.generateHprof(leakObjectTag)
        // Without an hprof the result keeps its default values and nothing is zipped or reported.
        if (hprofPath == null) {
            observer()?.trigger {
                it.onFinishDump(false, leakObjectTag, "")
            }
            ApmLog.i(TAG, "generateHprof empty ", leakObjectTag)
            return dumpResult
        } else {
            observer()?.trigger {
                it.onHprofDumped(leakObjectTag)
            }
            fileList.add(hprofPath)
            dumpResult.hprofFileSize = File(hprofPath).length()
        }
        if (!customFiles.isNullOrEmpty()) {
            fileList.addAll(customFiles)
        }
        addLogcat(fileList)
        // The archive is named after the tag plus "_leak" inside the dump cache directory.
        val dumpPath = MemoryDumpHelper.dirCache.find(zipName, "zip").absolutePath
        success = MemoryUtil.zipFiles(fileList, dumpPath)
        dumpResult.success = success
        dumpResult.zipFilePath = dumpPath
        ApmLog.d(TAG, "generateHprof success, leakName=$leakObjectTag, dumpPath=$dumpPath")
        observer()?.trigger {
            it.onFinishDump(success, leakObjectTag, dumpPath)
        }
        // A report is sent only when zipping succeeded.
        if (success) {
            doReport(leakObjectTag, dumpPath)
        }
        return dumpResult
    }

    suspend fun inspectorRun(uuid: InspectUUID?, count: Int) {

        if (uuid == null) {
            ApmLog.w(TAG, "uuid is null")
            return
        }

        // The string form of the InspectUUID serves as the leak tag and the dump name.
        val taskName = uuid.toString()

        var times = count

        try {
            ApmLog.d(
                TAG,
                "Inspecting $taskName Time=${TimeUtil.systemTime()} count=$times"
            )
            // A cleared referent means the object was collected, so the holder returns to the
            // pool.
            if (uuid.weakObj?.get() == null) {
                ApmLog.d(TAG, "inspect ", taskName, " finished no leak")
                recyclablePool.recycle(uuid)
                return
            } else {
                uuid.weakObj?.let {
                    it.countTimes++
                }
            }
            // times counts this check, so the call that receives count 9 reaches CHECK_TIMES.
            times++
            if (times >= CHECK_TIMES) {
                observer()?.trigger {
                    it.onAfterInspect(uuid.weakObj, uuid.weakObj?.get() != null)
                }
                if (afterFilter(uuid.weakObj)) {
                    return
                }
                // The dump runs only while the "memory_leak" monitor is enabled.
                if (MonitorController.canMonitor(
                        "memory_leak",
                        SpUtils.sp
                    )
                ) {
                    dumpMemory(taskName)
                }
            } else {
                doGc()
                observer()?.trigger {
                    // Reports the elapsed seconds: 0, 5, and so on up to 40 over the nine waiting
                    // calls.
                    it.onInspecting(((times - 1) * CHECK_PIVOT) / TIME_UNIT, taskName)
                }
                delay(CHECK_PIVOT.toLong())
                // Each recursion carries the updated count forward.
                return inspectorRun(uuid, times)
            }
        } catch (e: Throwable) {
            ApmLog.e(
                TAG,
                "error, $taskName, Time=${TimeUtil.systemTime()} count=$times Throwable: ",
                e
            )
            // Any failure ends this inspection and returns the holder to the pool.
            recyclablePool.recycle(uuid)
        }
    }

    fun startInspect(suspiciousObj: Any, digest: String) {
        innerInspect(suspiciousObj, digest)
    }

}
