/*
 * Gathers rarely changing device identity and capacity data in one pass: build and hardware
 * strings, Wi-Fi and Bluetooth addresses, Android ID, build time, total RAM and storage, and
 * screen size. Each instance creates its own DeviceInfo in init and stores every result in
 * read-only properties.
 */
package com.dalveren.apm.deviceinfo.common.v1

import android.content.Context

class LowFrequencyInfo(context: Context) {
    val manufacturer: String
    val model: String
    val kernel: String
    val product: String
    val buildBrand: String
    val deviceName: String
    val macAddress: String
    val blueToothMacAddr: String
    val androidId : String
    val buildTime : Long
    val totalMemSize : Long
    val totalStorageSize : Long
    val screenWidth : Int
    val screenHeight : Int

    init {
        val deviceInfo = DeviceInfo(context)
        manufacturer = deviceInfo.getManufacturer()
        model = deviceInfo.getModel()
        // kernel holds the getHardware() result, not a kernel version.
        kernel = deviceInfo.getHardware()
        product = deviceInfo.getProduct()
        buildBrand = deviceInfo.getBuildBrand()
        deviceName = deviceInfo.getDeviceName()
        macAddress = deviceInfo.getGetWifiMacAddress()
        blueToothMacAddr = deviceInfo.getGetBluetoothMAC()
        androidId = deviceInfo.getAndroidId()
        // Integer division by 1000 drops the remainder, e.g. 1,700,000,999 becomes 1,700,000.
        buildTime = deviceInfo.getBuildTime()/1000
        // Total RAM is divided by 1024 and total storage (next line) by 1024*1024, the same
        // factors HighFrequencyInfo applies to the available amounts, so totals and available
        // values share units.
        totalMemSize = deviceInfo.getTotalRAM()/1024
        totalStorageSize = deviceInfo.getTotalInternalMemorySize()/(1024*1024)
        screenWidth = deviceInfo.getScreenWidth()
        screenHeight = deviceInfo.getScreenHeight()
    }
}
