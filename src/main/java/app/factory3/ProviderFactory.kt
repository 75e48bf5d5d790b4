package app.factory3

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import app.webview.lifecycle.ViewDidDisappearBridge

abstract class ProviderFactory {
    open fun createProviders(context: Context?): ModuleProvider {
        return ContextProvider(context)
    }

    /**
     * getModules is recomputed on every call, giving a fresh ViewDidDisappearBridge; a null context
     * gives an empty list.
     */
    class ContextProvider(private val context: Context?) : ModuleProvider() {
        override fun getModules(): List<BridgeModule<*, *>> {
            return if (context == null) emptyList()
            else listOf(ViewDidDisappearBridge(context))
        }
    }
}
