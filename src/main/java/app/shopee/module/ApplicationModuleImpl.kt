/*
 * Supplies ApplicationData to the SDK. After setApplicationInfo has been called, it copies each
 * field of the stored ApplicationInfo into a builder and upper-cases the country. Before that, it
 * returns fixed literal values, and each call builds a new object.
 */
package app.shopee.module

import com.dalveren.sdk.modules.app.application.ApplicationData
import com.dalveren.sdk.modules.app.application.ApplicationModule
import com.dalveren.sz.library.livechat.model.ApplicationInfo

/**
 * 文件用途：Shopee 适配层文件。
 */
/**
 * interface ApplicationModule {
 *     fun getApplicationData(): ApplicationData
 * }
 */
class ApplicationModuleImpl : ApplicationModule {
    /**
     * Stays null until setApplicationInfo is called, and nothing sets it back to null.
     */
    private var applicationInfo: ApplicationInfo? = null

    override fun getApplicationData(): ApplicationData {
        if (applicationInfo != null) {
            return ApplicationData.Builder().run {
                // Kotlin's uppercase() ignores the device locale, so "vn" becomes "VN" on every
                // device.
                country(applicationInfo!!.country.uppercase())
                deviceId(applicationInfo!!.deviceId)
                osVersion(applicationInfo!!.osVersion)
                deviceName(applicationInfo!!.deviceName)
                environment(applicationInfo!!.environment)
                language(applicationInfo!!.language)
                appVersion(applicationInfo!!.appVersion)
                brand(applicationInfo!!.brand)
                model(applicationInfo!!.model)
                build()
            }
        } else {
            // Used only while no ApplicationInfo has been set; its country is already in upper
            // case, matching the form the other branch produces.
            return ApplicationData.Builder().run {
                // 你的ApplicationData参数
                country("VN")
                deviceId("我是你大爷")
                osVersion("2.6.1")
                deviceName("我是你大爷ID")
                environment("test")
                language("en")
                appVersion("2.6.2")
                brand("d大爷")
                model("dadada")
                build()
            }
        }
    }

    fun setApplicationInfo(applicationInfo: ApplicationInfo) {
        this.applicationInfo = applicationInfo
    }
}
