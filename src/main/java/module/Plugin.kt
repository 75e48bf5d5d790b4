/*
 * Plugin built from a config that also serves as a worker callback.
 */
package module

import app.provider3.WorkerCallback
import pluginbase.BasePlugin
import pluginbase.PluginConfig

class Plugin(config: PluginConfig) : BasePlugin(config), WorkerCallback
