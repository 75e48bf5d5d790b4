/*
 * Builds a TrackingRequest snapshot from the tracker SDK's current metadata plus device and
 * network state read at call time. Each call creates a fresh object, so later changes to metadata
 * or Wi-Fi state are seen only by requests built afterwards.
 */
package app.tracking2

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.utils.NetworkUtils

/**
 * 构建 TrackingRequest，自动收集公共参数（locale、app_id、finger_print、brand、model、os_version 等）。
 *
 * 字段映射（request field ← 来源）：
 * - cookies、locale、app_version、client_ip、app_id、advertising_id、
 *   install_channel、platform、finger_print → ShopeeTracker.getInstance().getTrackingMeta()
 * - os               → "android"（固定）
 * - os_version       → DeviceInfoManager.androidVersion
 * - brand            → DeviceInfoManager.brand
 * - model            → DeviceInfoManager.model
 * - sdk_version      → "4.3.0"（固定）
 * - wifi             → NetworkUtils.isWiFiNetwork()
 * - user_agent       → 不设置
 */
object TrackingRequestFactory {

    /**
     * 使用 SDK 当前 meta 初始化默认请求对象。
     * 调用方可在构建后继续按需覆盖字段。
     */
    fun createDefaultRequest(): TrackingRequest {
        // Read once, so every metadata field in one request comes from the same meta reference.
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta

        val request = TrackingRequest()
        request.cookies = trackingMeta.cookies // cookie
        request.locale = trackingMeta.locale
        request.appVersion = trackingMeta.app_version
        request.clientIp = trackingMeta.client_ip
        request.appId = trackingMeta.appId
        request.advertisingId = trackingMeta.advertising_id
        request.installChannel = trackingMeta.install_channel

        // The platform arrives wrapped, and its value replaces the constructor's "android"
        // default.
        request.platform = trackingMeta.platform.value
        request.fingerPrint = trackingMeta.finger_print
        // app
        request.os = "android"
        request.osVersion = DeviceInfoManager.androidVersion
        request.brand = DeviceInfoManager.brand
        request.model = DeviceInfoManager.model
        request.sdkVersion = "4.3.0"

        // network
        request.wifi = NetworkUtils.isWiFiNetwork()
        return request
    }

}
