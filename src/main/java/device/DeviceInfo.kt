/*
 * Reads device identity, hardware and storage values once, when the object is constructed, through
 * a DeviceReader built from the given context. The properties never refresh. Temperature, RAM and
 * disk readings are divided down before they are stored.
 */
package device

import android.content.Context

class DeviceInfo(ctx: Context) {

    private val reader = DeviceReader(ctx)

    val deviceName = reader.getDeviceName()
    val deviceModel = reader.getDeviceModel()
    val manufacturer = reader.getManufacturer()
    val product = reader.getProduct()
    val deviceBrand = reader.getDeviceBrand()
    val phone = reader.getPhone()
    val deviceId = reader.getDeviceId()
    val androidId = reader.getAndroidId()
    val advId = reader.getAdvId()
    val cpuTemp = reader.getCpuTemp() / 1000
    val ramMb = reader.getRamSize() / 1024
    val totalDiskGb = reader.getTotalDiskSize() / 1048576
    val totalSdCard = reader.getTotalSdCard()
    val freeSdCard = reader.getFreeSdCard()
}
