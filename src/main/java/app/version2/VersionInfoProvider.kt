/*
 * Supplies PluginConfig with a fixed AppVersionResponse of 1 and "0.0.1".
 */
package app.version2

import plugin.PluginConfig
import web.version.AppVersionResponse

class VersionInfoProvider : PluginConfig {
    override fun config(): AppVersionResponse {
        return AppVersionResponse(1, "0.0.1")
    }

}
