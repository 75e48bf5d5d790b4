/*
 * Supplies service configuration as a Gson JsonObject for ContentBridgeModule.
 */
package app.content.provider

import com.google.gson.JsonObject

interface ConfigProvider {
    fun getService(): JsonObject
}
