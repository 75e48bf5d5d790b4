/*
 * Carries nullable device details (model, OS version, push token and type, channel and device
 * identifiers) as one value; two instances are equal only when all eight fields match, and
 * toString names every field.
 */
package app.login.model

class DeviceRequestParams(
    val deviceModel: String?,
    val osVersion: String?,
    val pushToken: String?,
    val pushType: Int?,
    val channel: String?,
    val idfa: String?,
    val mac: String?,
    val imei: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceRequestParams) return false

        if (deviceModel != other.deviceModel) return false
        if (osVersion != other.osVersion) return false
        if (pushToken != other.pushToken) return false
        if (pushType != other.pushType) return false
        if (channel != other.channel) return false
        if (idfa != other.idfa) return false
        if (mac != other.mac) return false
        if (imei != other.imei) return false

        return true
    }

    /**
     * A fold with multiplier 31 over the eight fields in declaration order, each null counting as
     * 0; when all fields are null every step yields 0, so the hash is 0.
     */
    override fun hashCode(): Int {
        var result = deviceModel?.hashCode() ?: 0
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (pushToken?.hashCode() ?: 0)
        // pushType is a boxed Int, so when set it adds its own int value.
        result = 31 * result + (pushType?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (idfa?.hashCode() ?: 0)
        result = 31 * result + (mac?.hashCode() ?: 0)
        result = 31 * result + (imei?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeviceRequestParams(deviceModel=$deviceModel, " +
                "osVersion=$osVersion, " +
                "pushToken=$pushToken, " +
                "pushType=$pushType, " +
                "channel=$channel, " +
                "idfa=$idfa, " +
                "mac=$mac, " +
                "imei=$imei)"
    }
}
