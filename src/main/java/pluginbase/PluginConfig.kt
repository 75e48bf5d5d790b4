package pluginbase

/**
 * Where a plugin keeps the results it is handed, by name.
 */
interface PluginConfig {
    fun put(key: String, value: String)

    fun get(key: String): String?
}
