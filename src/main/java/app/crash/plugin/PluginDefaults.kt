/*
 * Static predicate that reports every crash-monitor plugin as enabled, ignoring both the plugin
 * and the configuration.
 */
package app.crash.plugin

import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.plugins.IPlugin

object PluginDefaults {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun enabled(plugin: IPlugin, configuration: CoreConfiguration): Boolean {
        return true
    }
}
