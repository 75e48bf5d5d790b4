/*
 * Logging service contract: init, nullable params with an empty setter default, appender flush and
 * close, log upload by time range or pushed LogConfigItem, and a logger.
 */
package com.dalveren.apm.base.api.log

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.logger.LogConfigItem

@SpearService
interface LogApi {

    fun doInit()

    fun params(): LogInitParams?

    fun setParams(params: LogInitParams) {}

    fun appenderFlush()

    fun appenderClose()

    fun uploadLogByUser(level: LogLevel, startTimeInMills: Long, endTimeInMills: Long)

    fun uploadLogByPush(pushData: LogConfigItem)

    fun logger(): ILogger
}
