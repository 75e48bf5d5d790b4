/*
 * Computes values sent to core server calls: an app version string, a device description, a
 * numeric network type and a tracking platform code usable as a Wire proto enum. The helpers hold
 * no state; the base URL override is fixed to null, so hasBaseUrlOverride returns false.
 */
package com.dalveren.foody.driver.login.business

import android.content.Context
import android.os.Build
import com.squareup.wire.ProtoEnum
import java.util.Locale
import app.network5.NetworkUtil

/**
 * 计算一些Core server接口所需要的参数
 *
 */
object CoreServerParamsHelper {
    @JvmField
    val baseUrlOverride: String? = null

    /**
     * 是否构建下Base url 重定向
     */
    fun hasBaseUrlOverride() = baseUrlOverride != null


    fun getAppVersionName(): String {
        val regex = "@".toRegex()
        // Keeps the text before the first '@'; with no '@' the whole string, here 12.19.0, comes
        // back.
        return "12.19.0".split(regex).toTypedArray()[0]
    }

    /**
     * Yields, for example, Brand/acme Model/x_1 OSVer/33 Manufacturer/Acme; only brand and model
     * get underscores and lowercase.
     */
    fun buildDeviceInfo() = buildString {
        append("Brand/")
        append(Build.BRAND.replace(" ".toRegex(), "_").lowercase(Locale.getDefault()))

        append(" Model/")
        append(Build.MODEL.replace(" ".toRegex(), "_").lowercase(Locale.getDefault()))

        append(" OSVer/")
        append(Build.VERSION.SDK_INT)

        append(" Manufacturer/")
        append(Build.MANUFACTURER)
    }

    // 1: Wi-Fi, 2: mobile, 0: neither
    fun getNetworkType(context:Context): Int {
        // Wi-Fi is checked first, so when both are connected the result is 1.
        if (NetworkUtil.isWifiConnected(context)) {
            return 1
        }
        if (NetworkUtil.isMobileConnected(context)) {
            return 2
        }
        return 0
    }

    enum class TrackingPlatformType(@JvmField val value: Int) : ProtoEnum {
        UNKNOWN(0x0),
        IOS_WEB(0x1),
        IOS_APP(0x2),
        ANDROID_WEB(0x3),
        ANDROID_APP(0x4),
        PC_MALL(0x5),
        IOS_LITE(0x6),
        ANDROID_LITE(0x7),
        XIAPI(0x63),
        OTHERS(0x80);
        override fun getValue() = value
    }

}
