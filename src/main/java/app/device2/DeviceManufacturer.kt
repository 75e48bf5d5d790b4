/*
 * Maps the device manufacturer to a short brand key. The manufacturer is read from
 * Build.MANUFACTURER and lowercased with the default locale once, when the companion is
 * initialized. getBrand then checks substrings in a fixed order.
 */
package app.device2

import android.os.Build
import java.util.Locale

/**
 * 设备制造商信息工具类。
 *
 * 提供设备制造商识别和品牌标识功能。
 */
class DeviceManufacturer {

    companion object {
        /** 设备制造商名称（小写）。 */
        val manufacturer: String = Build.MANUFACTURER.lowercase(Locale.getDefault())

        /**
         * 根据制造商名称返回品牌标识。
         *
         * 支持的品牌：Huawei、Xiaomi、OPPO、vivo、meizu、Samsung。
         *
         * @return 品牌标识字符串
         */
        fun getBrand(): String {
            // The first match wins, so a name containing both "huawei" and "xiaomi" gives
            // "huawei". Matching is by substring, so "huawei device co" also gives "huawei". A
            // name matching none of the six gives "default".
            return if (manufacturer.contains("huawei")) {
                "huawei"
            } else if (manufacturer.contains("xiaomi")) {
                "xiaomi"
            } else if (manufacturer.contains("oppo")) {
                "oppo"
            } else if (manufacturer.contains("vivo")) {
                "vivo"
            } else if (manufacturer.contains("meizu")) {
                "meizu"
            } else if (manufacturer.contains("samsung")) {
                "samsung"
            } else "default"

        }
    }

}
