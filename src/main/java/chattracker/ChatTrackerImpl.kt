package chattracker

import app.plugins.core.PluginCallbacks
import app.resources.ActivityProvider
import page.config.data.ModelHolder

/**
 * Keeps the page configurations the live chat page registers (configurePage) for the chat's
 * activity; a removal drops what was registered.
 */
class ChatTrackerImpl(private val activityProvider: ActivityProvider) : PluginCallbacks {

    private val registered = mutableListOf<ModelHolder.Extra>()

    /** The configurations registered so far. */
    val extras: List<ModelHolder.Extra> get() = registered.toList()

    override fun addListener(extra: ModelHolder.Extra) {
        registered.add(extra)
    }

    override fun removeListener(detail: ModelHolder.Detail) {
        registered.clear()
    }
}
