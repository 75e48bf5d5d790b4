/*
 * Declares one check deciding from a CoreConfiguration whether a plugin is enabled.
 */
package com.dalveren.apm.crash.monitor.plugins

import com.dalveren.apm.crash.monitor.config.CoreConfiguration

interface IPlugin {
  fun enabled(config: CoreConfiguration): Boolean
}
