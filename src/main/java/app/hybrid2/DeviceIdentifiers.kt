/*
 * Gson-mapped holder for three device identifier strings; each JSON key keeps the exact casing in
 * its annotation.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

class DeviceIdentifiers(
    @SerializedName("deviceID")
    val deviceID: String = "",

    @SerializedName("deviceFingerprint")
    val deviceFingerprint: String = "",

    @SerializedName("BCAXOWidgetDeviceID")
    val BCAXOWidgetDeviceID: String = ""
)
