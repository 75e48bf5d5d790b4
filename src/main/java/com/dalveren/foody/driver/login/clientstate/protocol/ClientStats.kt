/*
 * Holds a snapshot of device, app, network and location attributes and turns it into a DeviceInfo
 * protobuf message, either in full or as a delta against an earlier snapshot. Four string fields
 * (deviceId, pnToken, deviceFingerprint, fingerprintBeforeTemper) are sent as UTF-8 ByteString
 * values through the private encodeUtf8 helper, with null becoming an empty byte string, while the
 * other strings are passed as they are. The delta form needs the previously sent ClientStats so it
 * can compare each property with it.
 */
package com.dalveren.foody.driver.login.clientstate.protocol

import androidx.annotation.Keep
import okio.ByteString

@Keep
data class ClientStats(
    val deviceId: String? = "",
    val machineCode: String? = "",
    val appVersion: Int = 0,
    val pnToken: String? = "",
    val userAgent: String? = "",
    val isRooted: Boolean = false,
    val deviceFingerprint: String? = "",
    val isFingerprintTempered: Boolean = false,
    val fingerprintBeforeTemper: String? = "",
    val longitude: Float = 0f,
    val latitude: Float = 0f,
    val locationSetting: Int = 0,
    val platform: Int = 0,
    val source: String? = "",
    val systemVersion: String? = "",
    val language: String? = "",
    val appVersionName: String? = "",
    val deviceModel: String? = "",
    val deviceBrand: String? = "",
    val networkType: String? = "",
    val cellularType: String? = "",
    val rnVersion: Int = 0,
    val clientType: String? = "android",
    val zenbedexBlackboxData: String? = null,
    val appPackageName: String? = "",
    val isUsingVpn: Boolean = false,
    val carrier: String? = "",
    val securityDeviceFingerprint: String? = ""
) {
    /**
     * Sets every field, including ones still at their defaults, so the message describes the whole
     * snapshot and not just what changed.
     */
    fun toProtobuf(): DeviceInfo {
        return DeviceInfo.Builder()
            .deviceid((this.deviceId ?: "").encodeUtf8())
            .machine_code(this.machineCode)
            .appversion(this.appVersion)
            .pn_token((this.pnToken ?: "").encodeUtf8())
            .user_agent(this.userAgent)
            .is_rooted(this.isRooted)
            .device_fingerprint((this.deviceFingerprint ?: "").encodeUtf8())
            .is_fingerprint_tempered(this.isFingerprintTempered)
            .fingerprint_before_temper((this.fingerprintBeforeTemper ?: "").encodeUtf8())
            .longitude(this.longitude)
            .latitude(this.latitude)
            .location_setting(this.locationSetting)
            .platform(this.platform)
            .source(this.source)
            .system_version(this.systemVersion)
            .language(this.language)
            .app_version_name(this.appVersionName)
            .device_model(this.deviceModel)
            .device_brand(this.deviceBrand)
            .network_type(this.networkType)
            .cellular_type(this.cellularType)
            .rn_version(this.rnVersion)
            .client_type(this.clientType)
            .zenbedex_blackbos_data(this.zenbedexBlackboxData)
            .app_package_name(this.appPackageName)
            .is_using_vpn(this.isUsingVpn)
            .carrier(this.carrier)
            .security_device_fingerprint(this.securityDeviceFingerprint)
            .build()
    }

    // Builds a DeviceInfo holding only the fields that differ from oldStats.
    fun toProtobuf(oldStats: ClientStats): DeviceInfo {
        // The builder starts empty, and a field that is never set stays unset, so only changed
        // values are carried. For example, if latitude went from 1.5f to 2.0f and nothing else
        // changed, the message holds only latitude = 2.0f.
        val builder = DeviceInfo.Builder()
        // The check compares the raw nullable strings, so a change from null to "" counts as a
        // difference and is sent, even though both encode to the same empty ByteString.
        if (deviceId != oldStats.deviceId)
            builder.deviceid((this.deviceId ?: "").encodeUtf8())

        if (machineCode != oldStats.machineCode) builder.machine_code(machineCode)

        if (appVersion != oldStats.appVersion) builder.appversion(appVersion)
        if (pnToken != oldStats.pnToken) builder.pn_token((this.pnToken ?: "").encodeUtf8())
        if (userAgent != oldStats.userAgent) builder.user_agent(userAgent)
        if (isRooted != oldStats.isRooted) builder.is_rooted(isRooted)
        if (deviceFingerprint != oldStats.deviceFingerprint) {
            builder.device_fingerprint(
                (this.deviceFingerprint ?: "").encodeUtf8()
            )
        }
        if (isFingerprintTempered != oldStats.isFingerprintTempered) {
            builder.is_fingerprint_tempered(
                isFingerprintTempered
            )
        }
        if (fingerprintBeforeTemper != oldStats.fingerprintBeforeTemper) {
            builder.fingerprint_before_temper(
                (this.fingerprintBeforeTemper ?: "").encodeUtf8()
            )
        }
        // Non-null Float values compare by IEEE 754 rules here. A NaN coordinate therefore never
        // equals the old one and is sent every time, while a change from -0f to 0f counts as equal
        // and is not sent.
        if (longitude != oldStats.longitude) builder.longitude(longitude)
        if (latitude != oldStats.latitude) builder.latitude(latitude)
        if (locationSetting != oldStats.locationSetting) builder.location_setting(locationSetting)
        if (platform != oldStats.platform) builder.platform(platform)
        if (source != oldStats.source) builder.source(source)
        if (systemVersion != oldStats.systemVersion) builder.system_version(systemVersion)
        if (language != oldStats.language) builder.language(language)
        if (appVersionName != oldStats.appVersionName) builder.app_version_name(appVersionName)
        if (deviceModel != oldStats.deviceModel) builder.device_model(deviceModel)
        if (deviceBrand != oldStats.deviceBrand) builder.device_brand(deviceBrand)
        if (networkType != oldStats.networkType) builder.network_type(networkType)
        if (cellularType != oldStats.cellularType) builder.cellular_type(cellularType)
        if (rnVersion != oldStats.rnVersion) builder.rn_version(rnVersion)
        if (clientType != oldStats.clientType) builder.client_type(clientType)
        if (zenbedexBlackboxData != oldStats.zenbedexBlackboxData) {
            builder.zenbedex_blackbos_data(
                zenbedexBlackboxData
            )
        }
        if (appPackageName != oldStats.appPackageName) builder.app_package_name(appPackageName)
        if (isUsingVpn != oldStats.isUsingVpn) builder.is_using_vpn(isUsingVpn)
        if (carrier != oldStats.carrier) builder.carrier(carrier)
        if (securityDeviceFingerprint != oldStats.securityDeviceFingerprint) {
            builder.security_device_fingerprint(
                securityDeviceFingerprint
            )
        }

        // When the two snapshots are equal in every property, the result is a DeviceInfo with no
        // fields set.
        return builder.build()
    }

}

/**
 * Private to this file. It wraps okio's UTF-8 encoding so the byte-typed builder fields can take
 * plain strings.
 */
private fun String.encodeUtf8(): ByteString = ByteString.encodeUtf8(this)
