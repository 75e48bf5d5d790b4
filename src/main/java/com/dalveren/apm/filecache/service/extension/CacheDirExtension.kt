/*
 * Builds cache file paths under an ICacheDir's path and turns them into File objects. The apply*
 * functions assemble strings with a StringBuilder: an optional prefix joined by '_', then a date
 * or time stamp, then an optional extension joined by '.'; dailyClassify puts a day folder first.
 * find only wraps the path in a File and does not touch storage, obtain* pass the path through
 * ensureFile, and safelyObtain* run an obtain* inside runCatching, logging failures at debug level
 * and returning null. A call to find with one String resolves to find(name), because Kotlin
 * prefers the overload that needs no default arguments.
 */
package com.dalveren.apm.filecache.service.extension

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.extension.DateFormater.EXT_CONNECTOR
import com.dalveren.apm.filecache.service.extension.DateFormater.PREFIX_CONNECTOR
import java.io.File

/**
 * 目录表达式: $path + $name
 * 文件示例: /缓存目录/子文件夹/文件名
 */
fun ICacheDir.apply(name: String): String = path + name

/**
 * 生命周期表达式: $path(/$day/)+$prefix+_$ms+.$ext
 * 文件示例: /缓存目录/2022-01-01/module_12-12-12-000.xxx
 */
fun ICacheDir.applyLifecycle(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): String {
    // Stamps come from DateFormater.BOOT_TIME, which is fixed once, so repeated calls with the
    // same arguments in one process give the same path. Example with path "/c/", prefix "m" and
    // ext "log": dailyClassify true gives "/c/" + day + "/m_" + time + ".log", and false gives
    // "/c/m_" + day_time + ".log".
    return StringBuilder().apply {
        append(path)
        if (dailyClassify) {
            append(DateFormater.DAY.format(DateFormater.BOOT_TIME))
            append(File.separator)
            if (prefix != null) {
                append(prefix)
                append(PREFIX_CONNECTOR)
            }
            append(DateFormater.MS.format(DateFormater.BOOT_TIME))
        } else {
            if (prefix != null) {
                append(prefix)
                append(PREFIX_CONNECTOR)
            }
            append(DateFormater.DAY_MS.format(DateFormater.BOOT_TIME))
        }
        if (ext != null) {
            append(EXT_CONNECTOR)
            append(ext)
        }
    }.toString()
}

/**
 * 当前时间表达式: $path(/$day/)+$prefix+_$ms+.$ext
 * 文件示例: /缓存目录/2022-01-01/module_12-12-12-000.xxx
 */
fun ICacheDir.applyNew(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): String {
    // Same layout as applyLifecycle, but each stamp comes from current() at call time, so two
    // calls can give different names; with dailyClassify the day and the time come from two
    // separate current() calls.
    return StringBuilder().apply {
        append(path)
        if (dailyClassify) {
            append(DateFormater.DAY.current())
            append(File.separator)
            if (prefix != null) {
                append(prefix)
                append(PREFIX_CONNECTOR)
            }
            append(DateFormater.MS.current())
        } else {
            if (prefix != null) {
                append(prefix)
                append(PREFIX_CONNECTOR)
            }
            append(DateFormater.DAY_MS.current())
        }
        if (ext != null) {
            append(EXT_CONNECTOR)
            append(ext)
        }
    }.toString()
}

/**
 * 当日表达式: $path+($prefix+_)+$day+.$ext
 * 文件示例: /缓存目录/module_2022-12-12.xxx
 */
fun ICacheDir.applyToday(
    prefix: String? = null,
    ext: String? = null,
): String {
    // There is no time part and no day folder, so only the DAY stamp varies. Calls with the same
    // prefix and ext and the same current() day return the same path, e.g. "/c/m_" + day + ".log".
    return StringBuilder().apply {
        append(path)
        if (prefix != null) {
            append(prefix)
            append(PREFIX_CONNECTOR)
        }
        append(DateFormater.DAY.current())
        if (ext != null) {
            append(EXT_CONNECTOR)
            append(ext)
        }
    }.toString()
}

/**
 * 以当前字符串为路径创建文件并确保其存在
 */
fun String.ensureFile(): File = File(this).apply { this.ensureFileExist() }

/**
 * 直接查找文件
 */
fun ICacheDir.find(name: String): File = File(apply(name))

/**
 * 直接获取文件
 */
fun ICacheDir.obtain(name: String): File = apply(name).ensureFile()

/**
 * 查找按当前日期+生命周期来存储的文件
 */
fun ICacheDir.find(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): File = File(applyNew(prefix, ext, dailyClassify))

/**
 * 获取按生命周期来存储的文件
 */
fun ICacheDir.obtainLifecycle(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): File = applyLifecycle(prefix, ext, dailyClassify).ensureFile()

/**
 * 获取按当前日期+生命周期来存储的文件
 */
fun ICacheDir.obtainNew(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): File = applyNew(prefix, ext, dailyClassify).ensureFile()

/**
 * 获取当日文件
 */
fun ICacheDir.obtainToday(
    prefix: String? = null,
    ext: String? = null,
): File = applyToday(prefix, ext).ensureFile()

/**
 * 安全直接获取对应的文件
 */
fun ICacheDir.safelyObtain(
    name: String,
): File? = kotlin.runCatching {
    obtain(name)
}.also {
    // runCatching catches any Throwable from obtain, including failures inside ensureFile. The
    // failure is logged only when the log level reaches DEBUG, and the text is "null" if the
    // exception has no message; getOrNull then returns null.
    if (!it.isSuccess && ApmLog.intLevel >= ApmLogState.DEBUG.value) {
        ApmLog.d("safelyCreate", it.exceptionOrNull()?.message.toString())
    }
}.getOrNull()

/**
 * 安全获取按生命周期来存储的文件
 */
fun ICacheDir.safelyObtainLifecycle(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): File? = kotlin.runCatching {
    obtainLifecycle(prefix, ext, dailyClassify)
}.also {
    if (!it.isSuccess && ApmLog.intLevel >= ApmLogState.DEBUG.value) {
        ApmLog.d("safelyCreate", it.exceptionOrNull()?.message.toString())
    }
}.getOrNull()

/**
 * 安全获取按当前日期+生命周期来存储的文件
 */
fun ICacheDir.safelyObtainNew(
    prefix: String? = null,
    ext: String? = null,
    dailyClassify: Boolean = false,
): File? = kotlin.runCatching {
    obtainNew(prefix, ext, dailyClassify)
}.also {
    if (!it.isSuccess && ApmLog.intLevel >= ApmLogState.DEBUG.value) {
        ApmLog.d("safelyCreate", it.exceptionOrNull()?.message.toString())
    }
}.getOrNull()

/**
 * 安全获取当日文件
 */
fun ICacheDir.safelyObtainToday(
    prefix: String? = null,
    ext: String? = null,
): File? = kotlin.runCatching { obtainToday(prefix, ext) }.also {
    if (!it.isSuccess && ApmLog.intLevel >= ApmLogState.DEBUG.value) {
        ApmLog.d("safelyCreate", it.exceptionOrNull()?.message.toString())
    }
}.getOrNull()
