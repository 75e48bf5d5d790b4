package app.util.common

/**
 * The client values the A/B test SDK keys its experiments on and sends with each fetch.
 */
interface ConfigProvider {
    fun getDeviceId(): String?
    fun getUserId(): Long?
    fun getShopId(): Long?
    fun getCustomId(): String?
    fun getBrand(): String?
    fun getLoginState(): Int
    fun getAppVersion(): String?
    fun getPlatform(): String?
    fun getRegion(): String?
    fun getExtraInfo(): String?
    fun getCountryCode(): String?
    fun getOsVersion(): String?
    fun getLanguage(): String?
    fun getDeviceMode(): String?
}
