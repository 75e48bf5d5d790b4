package pluginbase

/**
 * Keeps each result it is handed in its config under the callback's name: a singleton result
 * replaces what was kept, any other is added after it (one per line).
 */
abstract class BasePlugin(val config: PluginConfig) {

    open fun onResult(callbackName: String, command: String, isSingleton: Boolean) {
        val kept = if (isSingleton) null else config.get(callbackName)
        config.put(callbackName, if (kept.isNullOrEmpty()) command else kept + "\n" + command)
    }
}
