/*
 * Takes a single snapshot of carrier, time zone, root status and phone number from a DeviceInfo
 * built in init, exposing them as read-only properties.
 */
package com.dalveren.apm.deviceinfo.common.v1

import android.content.Context

class MiddleFrequencyInfo(context: Context) {


    val carrier : String
    val timezone : String
    val isDeviceRoot : Boolean
    val phoneNum : String

    init {
        val deviceInfo = DeviceInfo(context)
        carrier = deviceInfo.getOperator()
        timezone =  deviceInfo.getTimeZone()
        isDeviceRoot = deviceInfo.isDeviceRooted()

        phoneNum = deviceInfo.getPhoneNumber()
    }
}
