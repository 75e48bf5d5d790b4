/*
 * Supplies bridge modules that route navigate calls to the given Navigator.
 */
package web.navigation

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import app.webbridge.navigation.NavigateModule2

abstract class NavigationModule(val navigator: Navigator) {
    open fun createBridgeProvider(context: Context?): ModuleProvider = object : ModuleProvider() {
        // Without a context there is nothing to build the module with, so the list is empty.
        override fun getModules(): List<BridgeModule<*, *>> =
            if (context == null) listOf()
            else listOf(NavigateModule2(context, navigator))
    }
}
