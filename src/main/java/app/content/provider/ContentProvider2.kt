/*
 * Abstract base that holds a ConfigProvider and builds a ModuleProvider exposing a
 * ContentBridgeModule bound to a context and that config.
 */
package app.content.provider

import android.content.Context
import app.contentbridge.ContentBridgeModule
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

abstract class ContentProvider2 {

    val config: ConfigProvider

    constructor(config: ConfigProvider) {
        this.config = config
    }

    open fun createItems(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                // A null context yields no modules; otherwise each getModules call builds a fresh
                // ContentBridgeModule.
                if (context == null) {
                    return emptyList();
                }
                return listOf(ContentBridgeModule(context, config));
            }
        };
    }
}
