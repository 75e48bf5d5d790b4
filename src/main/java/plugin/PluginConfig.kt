/*
 * Supplies the version response that PluginHost passes into its CheckVersionTask module.
 */
package plugin

import web.version.AppVersionResponse

interface PluginConfig {
    fun config(): AppVersionResponse
}
