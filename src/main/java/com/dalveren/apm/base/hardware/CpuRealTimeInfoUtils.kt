/*
 * Works out CPU usage percentages from the counters in /proc/stat and the app's /proc/<pid>/stat,
 * and reads CPU temperature and per-core current frequency from sysfs. getRealTimeCpuInfo reads
 * the first line of each stat file and passes both to parse. parse keeps the previous counters in
 * this object's fields, so each result is a difference against the sample before it. The first
 * sample only stores these counters and returns a default CpuRealtimeInfo. Because the object is a
 * singleton, every caller shares one stored sample.
 */
package com.dalveren.apm.base.hardware

import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.annotation.IntRange
import androidx.annotation.WorkerThread
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.IOUtil
import com.dalveren.apm.base.utils.TimeUtil
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

object CpuRealTimeInfoUtils {

    const val BUFFER_SIZE = 1000
    const val TAG = "CpuRealTimeInfoUtils"

    /**
     * Counters stored from the previous sample; mTotalLast of zero means no previous sample exists
     * yet.
     */
    private var mIoWaitLast: Long = 0
    private var mUserLast: Long = 0
    private var mSystemLast: Long = 0
    private var mIdleLast: Long = 0
    private var mTotalLast: Long = 0
    private var mAppCpuTimeLast: Long = 0
    /**
     * Looked up once on first use; zero means not yet read.
     */
    private var mPid = 0

    private fun parse(cpuRate: String, pidCpuRate: String): CpuRealtimeInfo {
        // On Android O and later, parse returns defaults without reading either line or touching
        // the stored counters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return CpuRealtimeInfo()
        }
        // The line starts with "cpu" and two spaces, so index 1 is empty and the counters begin at index 2
        val cpuInfos = cpuRate.split(" ")
        // Indices 2 through 8 are read below, so at least 9 fields are required; an empty line
        // splits to one field and fails here.
        if (cpuInfos.size < 9) {
            return CpuRealtimeInfo()
        }
        val user = cpuInfos[2].toLong()
        val nice = cpuInfos[3].toLong()
        val system = cpuInfos[4].toLong()
        val idle = cpuInfos[5].toLong()
        val ioWait = cpuInfos[6].toLong()
        // Total ticks are the sum of the seven fields at indices 2 to 8.
        val total = nice + user + system + idle + ioWait + cpuInfos[7].toLong() + cpuInfos[8].toLong()
        val cpuInfos2 = pidCpuRate.split(" ")
        // Indices 13 to 16 are read, so 17 fields are needed.
        if (cpuInfos2.size < 17) {
            return CpuRealtimeInfo()
        }
        // utime + stime + cutime + cstime of the app process
        val appCpuTime = cpuInfos2[13].toLong() + cpuInfos2[14].toLong() +
            cpuInfos2[15].toLong() + cpuInfos2[16].toLong()
        var cpuRealtimeInfo = CpuRealtimeInfo()
        // On the first sample this is skipped, so defaults are returned while the counters below
        // are still stored.
        if (mTotalLast != 0L) {
            val idlst = idle - mIdleLast
            val cpust = total - mTotalLast
            // Integer math truncates; for example, cpust 200 and idlst 150 give (50 * 100) / 200 =
            // "25".
            val cpuUsagePc = ((cpust - idlst) * 100L / cpust).toString()
            // App time is measured against the total ticks of all CPUs, the same divisor used for
            // the other percentages.
            val appUsagePc = ((appCpuTime - mAppCpuTimeLast) * 100L / cpust).toString()
            val userPc = ((user - mUserLast) * 100L / cpust).toString()
            val systemPc = ((system - mSystemLast) * 100L / cpust).toString()
            val ioWaitionPc = ((ioWait - mIoWaitLast) * 100L / cpust).toString()
            cpuRealtimeInfo = CpuRealtimeInfo(
                TimeUtil.systemTime(),
                cpuUsagePc = cpuUsagePc,
                appUsagePc = appUsagePc,
                userPc = userPc,
                systemPc = systemPc,
                ioWaitionPc = ioWaitionPc
            )
        }
        // Stored after computing, so the next call measures against this sample.
        mUserLast = user
        mSystemLast = system
        mIdleLast = idle
        mIoWaitLast = ioWait
        mTotalLast = total
        mAppCpuTimeLast = appCpuTime
        return cpuRealtimeInfo
    }

    /**
     * Clears the stored counters so the next parse acts as a first sample.
     */
    private fun reset() {
        mUserLast = 0L
        mSystemLast = 0L
        mIdleLast = 0L
        mIoWaitLast = 0L
        mTotalLast = 0L
        mAppCpuTimeLast = 0L
    }

    /**
     * Returns null if the read fails or the line is empty. A value of 5 or more characters is
     * divided by 1000 ("45000" gives "45"), a 4-character value by 100 ("4500" gives "45"), and a
     * shorter value is returned unchanged.
     */
    fun getCpuTemp(): String? {
        var temper: String? = null
        val temperStr = try {
            BufferedReader(FileReader("/sys/class/thermal/thermal_zone9/subsystem/thermal_zone9/temp")).run {
                val result = readLine()
                IOUtil.safeClose(this)
                result
            }
        } catch (e: IOException) {
            ApmLog.e(TAG, e.toString())
            null
        }

        if (!TextUtils.isEmpty(temperStr)) {
            temper = if (temperStr!!.length >= 5) {
                temperStr.toInt().div(1000).toString()
            } else if (temperStr.length >= 4) {
                temperStr.toInt().div(100).toString()
            } else {
                temperStr
            }
        }
        return temper
    }

    fun getCurrentCpuFreq(@IntRange(from = 0) coreIndex: Int): String {
        // Returns the trimmed first line, or "N/A" if the file is missing or the read fails.
        var result = "N/A" // 未知则默认为N/A
        try {
            // 该文件只有一行记录
            val cpuFreqPath = "/sys/devices/system/cpu/cpu$coreIndex/cpufreq/scaling_cur_freq"
            BufferedReader(FileReader(cpuFreqPath)).use { reader ->
                val text = reader.readLine()
                result = text.trim { it <= ' ' }
            }
        } catch (e: FileNotFoundException) {
            ApmLog.e(TAG, e.toString())
        } catch (ignored: IOException) {
        }
        return result
    }

    /**
     * Any Throwable is logged and turned into a default info, and the finally block closes both
     * readers on every path. A missing line becomes "", which parse rejects.
     */
    @WorkerThread
    fun getRealTimeCpuInfo(): CpuRealtimeInfo {
        var statReader: BufferedReader? = null
        var pidReader: BufferedReader? = null
        try {
            statReader =
                BufferedReader(InputStreamReader(FileInputStream("/proc/stat")), BUFFER_SIZE)
            val cpuInfos = statReader.readLine() ?: ""
            if (mPid == 0) {
                mPid = Process.myPid()
            }
            pidReader = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/$mPid/stat")
                ),
                BUFFER_SIZE
            )
            val pidCpuInfos = pidReader.readLine() ?: ""
            return parse(cpuInfos, pidCpuInfos)
        } catch (e: Throwable) {
            ApmLog.e(TAG, "[getRealTimeCpuInfo] fail: " + e.message)
            return CpuRealtimeInfo()
        } finally {
            IOUtil.safeClose(statReader)
            IOUtil.safeClose(pidReader)
        }
    }
}
