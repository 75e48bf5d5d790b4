/*
 * Gathers CPU details and returns them as JSON. getCpuParamsInfo drives the flow: it counts cores
 * from the sysfs cpu directory and walks /proc/cpuinfo line by line, building one
 * SingleCpuCoreParam per processor block. It then adds the joined ABI list and serializes a
 * CpuParamsInfo. Each core record calls getMaxCpuFreq and getMinCpuFreq, which run cat in a child
 * process on that core's sysfs frequency file. The object keeps no state between calls.
 */
package com.dalveren.apm.base.hardware

import android.os.Build
import android.text.TextUtils
import androidx.annotation.IntRange
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.string.StringBuilderHolder
import com.dalveren.apm.base.utils.IOUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.regex.Pattern

object CpuHardwareInfoUtils {
  const val TAG = "CpuHardwareInfoUtils"

  /**
   * Joins the ABIs with commas, then cuts the last comma, so arm64-v8a,armeabi-v7a, becomes
   * arm64-v8a,armeabi-v7a. An empty list makes substring(0, -1) throw, so null is returned.
   */
  private fun getCpuAbi(): String? {
    val abis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Build.SUPPORTED_ABIS
    } else {
      arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
    }
    val sb = StringBuilderHolder(512).get()
    for (i in abis.indices) {
      sb.append(abis[i])
      sb.append(",")
    }
    return try {
      sb.toString().substring(0, sb.length - 1)
    } catch (e: Exception) {
      ApmLog.e(TAG, e.toString())
      null
    }
  }

  /**
   * Adds the core's max and min frequency with a KHZ suffix; if starting the read fails, the value
   * becomes N/AKHZ.
   */
  private fun getSingleCpuCoreParam(
      index: Int,
      moduleName: String,
      cpuPart: String,
      bogomips: String,
      features: String,
      cpuImplementer: String,
      cpuArchitecture: String,
      cpuVariant: String
  ): SingleCpuCoreParam {
    return SingleCpuCoreParam(
        index,
        moduleName,
        cpuPart,
        bogomips,
        features,
        cpuImplementer,
        cpuArchitecture,
        cpuVariant,
        "${getMaxCpuFreq(index)}KHZ",
        "${getMinCpuFreq(index)}KHZ"
    )
  }

  /**
   * Only names that are exactly cpu plus one digit match, so cpufreq, cpuidle and cpu10 are not
   * counted. An unreadable directory or a SecurityException gives 0.
   */
  fun getCpuCoreNum(): Int {
    return try {
      File("/sys/devices/system/cpu/")
          .listFiles(FileFilter {
            val pat = Pattern.matches("cpu[0-9]", it.name)
            pat
          })?.size ?: 0
    } catch (e: SecurityException) {
      0
    }
  }

  /**
   * Only opening /proc/cpuinfo can throw here; later read errors are logged, and the records
   * parsed so far are still returned.
   */
  @Throws(FileNotFoundException::class)
  fun getCpuParamsInfo(): String {
    var cpuName: String? = NOT_AVAILABLE
    var hardware: String? = NOT_AVAILABLE
    val reader = BufferedReader(FileReader("/proc/cpuinfo"))
    var lowCase: String
    val cpuCoreNum = getCpuCoreNum()

    // 单个核的参数信息
    val singleCoresMsg = mutableListOf<SingleCpuCoreParam>()

    var modelName = NOT_AVAILABLE
    var cpuPart = NOT_AVAILABLE
    var bogomips = NOT_AVAILABLE
    var features = NOT_AVAILABLE
    var cpuImplementer = NOT_AVAILABLE
    var cpuArchitecture = NOT_AVAILABLE
    var cpuVariant = NOT_AVAILABLE
    // -1 means no numeric processor line has been seen yet, so there is no earlier core to save.
    var coreIndex = -1

    try {
      while (true) {
        val line = reader.readLine() ?: break
        lowCase = line.lowercase(Locale.ROOT)
        // 'Processor : 3' lowercased splits into ['processor ', ' 3']. Lines without a colon give
        // one element and are skipped, and only the text before a second colon is kept.
        val strings = lowCase.split(":")
        if (strings.isEmpty()) {
          continue
        }
        if (strings.size <= 1) {
          continue
        }

        if (strings[0].startsWith("processor")) {
          // A numeric value opens a new core: the finished core is saved, then the per-core fields
          // reset to N/A. A non-numeric value is kept as the CPU name.
          if (TextUtils.isDigitsOnly(strings[1].trim())) {
            // 上一个核的信息
            if (coreIndex != -1) {
              singleCoresMsg.add(
                  getSingleCpuCoreParam(
                      coreIndex,
                      modelName,
                      cpuPart,
                      bogomips,
                      features,
                      cpuImplementer,
                      cpuArchitecture,
                      cpuVariant
                  )
              )
            }

            // 下一个核
            coreIndex = strings[1].trim().toInt()
            modelName = NOT_AVAILABLE
            cpuPart = NOT_AVAILABLE
            bogomips = NOT_AVAILABLE
            features = NOT_AVAILABLE
            cpuImplementer = NOT_AVAILABLE
            cpuArchitecture = NOT_AVAILABLE
            cpuVariant = NOT_AVAILABLE
          } else {
            cpuName = strings[1].trim()
          }
        } else if (strings[0].startsWith("model name")) {
          modelName = strings[1].trim()
        } else if (strings[0].startsWith("cpu part")) {
          cpuPart = strings[1].trim()
        } else if (strings[0].startsWith("hardware")) {
          // hardware is not reset per core, so the last hardware line wins.
          hardware = strings[1].trim()
        } else if (strings[0].startsWith("bogomips")) {
          bogomips = strings[1].trim()
        } else if (strings[0].startsWith("features")) {
          features = strings[1].trim()
        } else if (strings[0].startsWith("cpu implementer")) {
          cpuImplementer = strings[1].trim()
        } else if (strings[0].startsWith("cpu architecture")) {
          cpuArchitecture = strings[1].trim()
        } else if (strings[0].startsWith("cpu variant")) {
          cpuVariant = strings[1].trim()
        }
      }
    } catch (e: IOException) {
      // The loop stops on an IOException but keeps the fields already parsed; the reader is closed
      // either way.
      ApmLog.e(TAG, e)
    } finally {
      IOUtil.safeClose(reader)
    }

    // Saves the last core, which no following processor line flushed. If no numeric processor line
    // was found, a record with index -1 is added.
    if (singleCoresMsg.none { it.index == coreIndex }) {
      singleCoresMsg.add(
          getSingleCpuCoreParam(
              coreIndex,
              modelName,
              cpuPart,
              bogomips,
              features,
              cpuImplementer,
              cpuArchitecture,
              cpuVariant
          )
      )
    }

    return CpuParamsInfo(
        coreNum = cpuCoreNum,
        cpuName = cpuName,
        hardware = hardware,
        cpuAbi = getCpuAbi(),
        singleCoreInfo = singleCoresMsg
    ).toPrintJson()
  }

  /**
   * 获取cpu某核的最大频率
   */
  fun getMaxCpuFreq(@IntRange(from = 0L) coreIndex: Int): String {
    // Runs cat on the core's cpuinfo_max_freq file; if starting the process throws IOException,
    // the result is N/A.
    val max: String = try {
      val CMD_CPU_FREQ = "/sys/devices/system/cpu/cpu$coreIndex/cpufreq/cpuinfo_max_freq"
      val cmd = arrayOf("/system/bin/cat", CMD_CPU_FREQ)
      val process = ProcessBuilder(*cmd).start()

      val inputStream: InputStream = process.inputStream
      val buffer = ByteArray(24)
      var max = ""
      try {
        while (inputStream.read(buffer) != -1) {
          // String(buffer) decodes all 24 bytes, not just those read, so '1804800\n' is followed
          // by zero bytes.
          max += String(buffer)
        }
      } finally {
        // All three process streams are closed and the process destroyed even if reading throws.
        IOUtil.safeClose(inputStream)
        IOUtil.safeClose(process.errorStream)
        IOUtil.safeClose(process.outputStream)
        process.destroy()
      }
      max
    } catch (e: IOException) {
      ApmLog.i(TAG, e.toString())
      NOT_AVAILABLE
    }
    // 去除空格和换行符
    return max.trim { it <= ' ' }
  }

  /**
   * 获取cpu某核的最小频率
   */
  fun getMinCpuFreq(@IntRange(from = 0L) coreIndex: Int): String {
    // Same steps as getMaxCpuFreq, reading cpuinfo_min_freq instead.
    val min: String = try {
      val CMD_CPU_FREQ = "/sys/devices/system/cpu/cpu$coreIndex/cpufreq/cpuinfo_min_freq"
      val cmd = arrayOf("/system/bin/cat", CMD_CPU_FREQ)
      val process = ProcessBuilder(*cmd).start()
      val inputStream: InputStream = process.inputStream
      val buffer = ByteArray(24)
      var min = ""
      try {
        while (inputStream.read(buffer) != -1) {
          min += String(buffer)
        }
      } finally {
        IOUtil.safeClose(inputStream)
        IOUtil.safeClose(process.errorStream)
        IOUtil.safeClose(process.outputStream)
        process.destroy()
      }
      min
    } catch (e: IOException) {
      ApmLog.i(TAG, e.toString())
      NOT_AVAILABLE
    }
    // 去除空格和换行符
    return min.trim { it <= ' ' }
  }
}
