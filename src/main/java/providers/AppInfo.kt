package providers

/** What the log SDK reports about the app and the device with each log upload. */
interface AppInfo {
    fun getDeviceId(): String
    fun getChannelId(): String
    fun getAppVersion(): String
    fun getAppName(): String
    fun getUnionId(): String
    fun getBuildVersion(): String
}
