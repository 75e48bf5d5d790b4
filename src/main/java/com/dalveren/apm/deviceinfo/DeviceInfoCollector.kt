/*
 * Keeps the application context of the given context and builds a new high-, middle- or
 * low-frequency info object from it on each call.
 */
package com.dalveren.apm.deviceinfo

import android.content.Context
import com.dalveren.apm.deviceinfo.common.v1.HighFrequencyInfo
import com.dalveren.apm.deviceinfo.common.v1.LowFrequencyInfo
import com.dalveren.apm.deviceinfo.common.v1.MiddleFrequencyInfo

class DeviceInfoCollector(context: Context) {

    @JvmField
    val applicationContext = context.applicationContext

    fun getHighFrequencyInfo(): HighFrequencyInfo {
        return HighFrequencyInfo(applicationContext)
    }

    fun getMiddleFrequencyInfo(): MiddleFrequencyInfo {
        return MiddleFrequencyInfo(applicationContext)
    }

    fun getLowFrequencyInfo(): LowFrequencyInfo {
        return LowFrequencyInfo(applicationContext)
    }
}
