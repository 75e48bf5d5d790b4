/*
 * Callback set for log config events; every method defaults to doing nothing.
 */
package com.dalveren.apm.base.config.log

import com.dalveren.apm.base.api.logger.LogConfigItem

interface ILogConfigInterface {
    fun loadLogConfig(logConfigs: Array<LogConfigItem>?) {}
    fun onSuccess() {}
    fun onFail() {}
}
