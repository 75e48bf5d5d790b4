/*
 * Reads battery, free disk, root and network state once, at construction, through a DeviceReader.
 * Build a new instance to get fresh values.
 */
package device

import android.content.Context

class DeviceStatus(ctx: Context) {

    private val reader = DeviceReader(ctx)

    val batteryTemp = reader.getBatteryTemp() / 1000
    val batteryLevel = reader.getBatteryLevel()
    val freeDiskGb = reader.getFreeDisk()
    val rooted = reader.isRooted()
    val primaryNetworkType = reader.getPrimaryNetworkType()
}
