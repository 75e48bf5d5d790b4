/*
 * Immutable holder of app, build and device identity values, all strings.
 */
package app.model

data class AppInfo(
        val appId: String,
        val unionId: String,
        val deviceId: String,
        val buildVersion: String,
        val appVersion: String,
        val platform: String
)
