/*
 * Looks up a popup's config by name in configs; an unknown name yields a fresh PopConfig for that
 * name.
 */
package app.pop

import com.dalveren.android.popmanager.config.PopConfig
import app.tracking5.EventTracker

interface PopConfigProvider {
    val configs: Map<String, PopConfig>
    val handlers: List<PopRenderer>

    fun getConfig(popName: String): PopConfig {
        // An empty or mismatched name is only reported, and the config is still returned.
        if (popName.isEmpty()) {
            with(EventTracker) { IllegalArgumentException("pop name can not empty!!").reportError() }
        }
        val config = configs[popName] ?: PopConfig(popName)
        if (config.popName != popName) {
            with(EventTracker) { IllegalArgumentException("pop name not equal!!").reportError() }
        }
        return config
    }
}
