/*
 * Registers listeners from a ModelHolder.Extra and removes them given a ModelHolder.Detail.
 */
package app.plugins.core

import page.config.data.ModelHolder

interface PluginCallbacks {

    fun addListener(extra: ModelHolder.Extra)

    fun removeListener(detail: ModelHolder.Detail)
}
