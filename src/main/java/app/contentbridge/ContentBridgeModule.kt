package app.contentbridge

import android.content.Context
import app.content.provider.ConfigProvider
import app.webbridge.BridgeModule
import com.google.gson.JsonObject

/**
 * Answers the page with the provider's service JSON.
 */
class ContentBridgeModule(context: Context, private val config: ConfigProvider) :
    BridgeModule<JsonObject, JsonObject>(context, JsonObject::class.java, JsonObject::class.java) {

    override fun doRequest(request: JsonObject?) {
        deliverResponse(config.getService())
    }

    override fun getTag(): String = "getService"
}
