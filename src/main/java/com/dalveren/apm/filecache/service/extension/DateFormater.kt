/*
 * Shared separators and date formatters for cache file names; BOOT_TIME is read once, when this
 * object is first initialized.
 */
package com.dalveren.apm.filecache.service.extension

import com.dalveren.apm.filecache.service.common.DateFormatHolder

internal object DateFormater {

    const val EXT_CONNECTOR = '.'
    const val PREFIX_CONNECTOR = '_'

    val BOOT_TIME = System.currentTimeMillis()
    val DAY = DateFormatHolder("yyyy-MM-dd")
    val MS = DateFormatHolder("HH-mm-ss-SSS")
    val DAY_MS = DateFormatHolder("yyyy-MM-dd_HH-mm-ss-SSS")
}
