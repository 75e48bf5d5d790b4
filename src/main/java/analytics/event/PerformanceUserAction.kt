/*
 * Wraps performance data as a tracker user action whose action data is a JSON string. The first
 * constructor fills an AnalyticsEvent from the tracker singleton and device info and serializes it
 * once into payload. The second constructor takes a payload that is already built. getActionData
 * returns the stored string unchanged.
 */
package analytics.event

import com.dalveren.monitor.network.model.PerformanceData
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.NetworkUtils

class PerformanceUserAction : UserAction {
    lateinit var payload: String
    /**
     * Always passes 0 as the base type. The event's own type comes from data.type instead.
     */
    constructor(data: PerformanceData) : super(0) {
        val context = ShopeeTracker.getInstance().context
        val config = ShopeeTracker.getInstance().configInstance
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta
        val event = AnalyticsEvent().apply {
            version = "v1"
            deviceId = DeviceInfoManager.fingerPrint
            country = trackingMeta.locale
            platform = trackingMeta.platform.value
            networkType = NetworkUtils.getNetWorkStatus(context)
            os = "android"
            osVersion = DeviceInfoManager.androidVersion
            brand = DeviceInfoManager.brand
            model = DeviceInfoManager.model
            appVersion = trackingMeta.app_version
            appId = trackingMeta.appId
            type = data.type
            this.data = data

            // The user id and RN version are copied only when a config exists. Otherwise they keep
            // AnalyticsEvent's defaults.
            if (config != null) {
                userId = config.userId
                rnVersion = config.rNVersion
            }
        }
        payload = GsonUtils.toJson(event, false)
    }

    /**
     * The type goes to the base class, and value is stored as the payload without any
     * serialization.
     */
    constructor(type: Long, value: String) : super(type) {
        this.payload = value
    }

    /**
     * Returns 3 for every instance, whatever type was passed to the base constructor.
     */
    override fun getType(): Int {
        return 3
    }

    override fun getActionData(): String {
        return payload
    }
}
