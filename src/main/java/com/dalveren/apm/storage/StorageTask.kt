/*
 * Runs as a background task that collects storage statistics at most once per configured interval
 * and reports them. After a fixed delay, run checks the stored last-run time and records the new
 * time. It then fills one StorageInfo in a fixed order: app usage from the directory walk,
 * external and root volume sizes, a low-space check, and install and update dates. Finally it
 * reports the result and, in debug builds, updates the debug view and caches the result for the
 * module's button. calcLowSpace reads the sizes set by calcSDCard and calcSystem, so it must run
 * after both.
 */
package com.dalveren.apm.storage

import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.storage.StorageApi
import com.dalveren.apm.base.api.storage.StorageInfo
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.base.utils.DecimalUtil
import com.dalveren.apm.base.utils.PackageManagerWrapper
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.filecache.service.FileCacheService
import kotlinx.coroutines.delay
import java.io.File

/**
 * @param TASK_DELAY_TIME 10s 延迟10s后任务才执行
 */
internal class StorageTask(taskProperty: TaskProperty, private val storageApi: StorageApi) :
    BaseTask(taskProperty) {

    companion object {
        private const val TAG = "StorageTask"
        private const val TASK_DELAY_TIME = 10_000L

        private fun checkTime(): Boolean {
            val interval = TimeUtil.systemTime() -
                    SpUtils.sp.getLong("sp_key_last_storage_info_time", 0)
            val config = ApmContext.config.taskConfig["storage"]
            // The interval is in minutes. With the default of 720, the gap must exceed 43,200,000
            // ms. A missing stored time reads as 0, so the first run passes whenever systemTime
            // exceeds that gap.
            return interval > (config?.repeatInterval ?: Const.REPEAT_INTERVAL) * 60 * 1000
        }

        private fun updateLastTime() {
            SpUtils.sp.putLong("sp_key_last_storage_info_time", TimeUtil.systemTime()).apply()
        }
    }

    // 重算磁盘剩余空间是否低于300M
    // 若低于300M, compact file-cache
    private fun calcLowSpace(storageInfo: StorageInfo) {
        // 可用存储
        val freeSpace = storageInfo.externalAvailSize + storageInfo.rootAvailSize
        // 300 * 1024 * 1024 = 314,572,800 bytes, which fits in an Int and widens for the Long
        // comparison.
        if (freeSpace < Const.LOW_STORAGE_SPACE_MB * 1024 * 1024) {
            // 磁盘空间余量<300m  执行compact
            FileCacheService.compact()
        }
    }

    // 获取app安装时间和最近更新时间
    private fun calcPackage(storageInfo: StorageInfo) {
        val packageInfo = PackageManagerWrapper(ApmContext.application).packageInfo
        // If packageInfo is null, both dates are left unset.
        packageInfo?.run {
            storageInfo.appInstallDate = firstInstallTime
            storageInfo.lastAppUpdateDate = lastUpdateTime
        }
    }

    private fun calcSDCard(storageInfo: StorageInfo) {
        val stat: StatFs
        try {
            val sdState = Environment.getExternalStorageState()
            //判断sd卡是否存在
            if (Environment.MEDIA_MOUNTED != sdState) {
                // When external storage is not mounted, or StatFs fails, both external size fields
                // keep their defaults.
                return
            }
            // 取得sdcard文件路径
            val pathFile: File = Environment.getExternalStorageDirectory()
            stat = StatFs(pathFile.path)
        } catch (e: Exception) {
            ApmLog.e(TAG, "[calcSDCard]", e)
            return
        }

        val blockSize = stat.blockSize.toLong()
        // 总存储空间
        val totalBlocks = stat.blockCount.toLong()
        // 可用存储
        val availableBlocks = stat.availableBlocks.toLong()
        // Both factors are Longs, so large volumes don't overflow. Example: 4096-byte blocks times
        // 1,000,000 blocks gives 4,096,000,000 bytes, which is too large for an Int.
        storageInfo.externalTotalSize = totalBlocks * blockSize
        storageInfo.externalAvailSize = availableBlocks * blockSize
    }

    private fun calcSystem(storageInfo: StorageInfo) {
        val rootDir = Environment.getRootDirectory()
        val stat: StatFs
        try {
            stat = StatFs(rootDir.path)
        } catch (e: Exception) {
            ApmLog.e(TAG, "[calcSystem]", e)
            return
        }

        val blockSize = stat.blockSize.toLong()
        //总存储空间
        val totalBlocks = stat.blockCount.toLong()
        //可用存储
        val availableBlocks = stat.availableBlocks.toLong()
        storageInfo.rootTotalSize = totalBlocks * blockSize
        storageInfo.rootAvailSize = availableBlocks * blockSize
    }

    private fun updateDebugPlugin(storageInfo: StorageInfo) {
        val debugView = DebugView
        if (!ApmContext.isDebug()) {
            return
        }

        // Divides combined available bytes by combined total bytes; for example, 20 GB free of 64
        // GB gives 0.3125. If both totals are 0, the Double division gives NaN rather than
        // throwing.
        val useRatio = (storageInfo.externalAvailSize + storageInfo.rootAvailSize)
            .toDouble() / (storageInfo.externalTotalSize + storageInfo.rootTotalSize).toDouble()
        debugView.api.updateStatus("storage", "sd ${DecimalUtil.format(useRatio)}")
    }

    private fun walkStorage(storageInfo: StorageInfo) {
        val context = ApmContext.appContext
        // A single collector spans all four roots, so totalUse and both top-N lists combine them,
        // with each walk limited to depth 3.
        val collector = StorageCollector(Const.COLLECT_TOP_N, Const.FILE_PATH)

        // 内部存储 files 目录
        collector.walkPath(context.filesDir)

        // 内部存储 cache 目录
        collector.walkPath(context.cacheDir)

        // 外部存储 files 目录
        context.getExternalFilesDir(null)?.let {
            collector.walkPath(it)
        }

        // 外部存储 cache 目录
        context.externalCacheDir?.let {
            collector.walkPath(it)
        }

        storageInfo.appUsedSize = collector.totalUse
        storageInfo.topNFile = collector.topNFile
        // The StorageInfo takes the collector's own lists rather than copies.
        storageInfo.topNDir = collector.topNDir
    }

    override suspend fun run() {
        // 延迟执行
        delay(TASK_DELAY_TIME)

        // 判断距离上次进行的时间
        if (!checkTime()) return
        // The time is stored before collecting, so a run that throws later still counts toward the
        // interval.
        updateLastTime()

        val startTime = SystemClock.elapsedRealtime()
        val storageInfo = StorageInfo()
        walkStorage(storageInfo)
        calcSDCard(storageInfo)
        calcSystem(storageInfo)
        calcLowSpace(storageInfo)
        calcPackage(storageInfo)
        storageInfo.collectCost = SystemClock.elapsedRealtime() - startTime
        updateDebugPlugin(storageInfo)
        storageInfo.report()

        val debugView = DebugView
        if (ApmContext.isDebug()) {
            debugView.api.saveCache("storage", storageInfo)
        }
    }
}
