package app.content.provider

import com.google.gson.JsonObject as k_2

/**
 * Every ContentBridgeModule that ContentProvider2 builds receives this provider.
 */
interface ConfigProvider {
    fun getService(): k_2
}
