/*
 * Reports whether this device's id appears in the dyeing log config's device id list. The answer
 * is computed when the object is built and again each time the config observer's onStarted fires.
 * It is then cached in a volatile flag that isDyed reads without locking.
 */
package com.dalveren.foody.driver.global.init.tasks.logger.dyeing.impl

import android.app.Application
import app.debug.AppContextHolder
import com.dalveren.android.base.common.Secret
import app.config4.ConfigErrorListener
import app.config4.ConfigManagerHolder
import app.log.dye.DyeChecker
import app.log3.LogManager

/**
 * @Description:基于 deviceId 的染色
 */
class DeviceIdDyedChecker : DyeChecker, ConfigErrorListener {
    /**
     * Volatile, so a value written by onStarted is visible to later isDyed calls on any thread.
     */
    @Volatile
    private var dyed = checkDyed()

    /**
     * Registration runs after the field initializer's first check, so later config changes reach
     * dyed only through onStarted.
     */
    init {
        // 监听日志配置变化
        ConfigManagerHolder.instance.appConfigManager.registerObserver(this)
    }

    @Synchronized
    private fun checkDyed(): Boolean {
        val application = AppContextHolder.accessors.requireContext() as Application
        val selfDeviceId: String = Secret.getDeviceIdWithCache(application)
            ?: return false
        val dyeDeviceIds = ConfigManagerHolder.instance.appConfigManager
            .getAppGlobalConfig().dyeingLogConfig.deviceIds
        for (item in dyeDeviceIds){
            // Blank entries never match, and a blank device id matches nothing; e.g. config ["",
            // "abc"] with device id "abc" returns true on the second entry.
            if(item.isNotBlank() && selfDeviceId.isNotBlank() && selfDeviceId == item){
                LogManager.logInfo(TAG) { "check dyed with deviceId return true. deviceId = $item." }
                return true
            }
        }
        LogManager.logInfo(TAG) { "check dyed with deviceId return false." }
        return false
    }

    override fun onStarted() {
        dyed = checkDyed()
    }

    override fun onError(code: Int, msg: String?) {

    }

    override fun isDyed(): Boolean {
        return dyed
    }

    private companion object {
        private const val TAG = "DeviceIdDyedChecker"
    }
}
