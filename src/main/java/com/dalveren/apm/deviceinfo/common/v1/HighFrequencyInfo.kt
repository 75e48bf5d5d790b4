/*
 * Takes a one-time snapshot of fast-changing device readings: battery temperature and level,
 * charging state and source, free storage, brightness and free RAM. The init block builds its own
 * DeviceInfo and copies each reading into read-only properties, so new values need a new instance.
 */
package com.dalveren.apm.deviceinfo.common.v1

import android.content.Context

class HighFrequencyInfo(context: Context) {

    val batteryTemperature : Float
    val batteryPercentage : Float
    val charging : Boolean
    val chargingSource : Int
    val availableStorageSize : Long
    val brightness : Int
    val availableMemSize : Long

    init {
        val deviceInfo = DeviceInfo(context)
        batteryTemperature = deviceInfo.getBatteryTemperature()
        batteryPercentage = deviceInfo.getBatteryPercent()
        charging = deviceInfo.isPhoneCharging()
        chargingSource = deviceInfo.getChargingSource()
        // Integer division by 1,048,576 truncates toward zero, e.g. 3,000,000 gives 2.
        availableStorageSize = deviceInfo.getAvailableInternalMemorySize()/(1024*1024)
        brightness = deviceInfo.getBrightness()
        availableMemSize = deviceInfo.getAvailableRAMSize()/1024
    }

}
