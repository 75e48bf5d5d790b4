package app.contextbridge

import android.content.Context
import app.provider3.WorkerCallback
import app.webbridge.BridgeModule
import com.google.gson.JsonObject

/**
 * Hands the page's result (callbackName, command, isSingleton) to the dependency on a worker
 * thread.
 */
class ContextModule(context: Context, private val dependency: WorkerCallback) :
    BridgeModule<JsonObject, JsonObject>(context, JsonObject::class.java, JsonObject::class.java) {

    override fun doRequest(request: JsonObject?) {
        val callbackName = request?.get("callbackName")?.asString
        val command = request?.get("command")?.asString
        if (callbackName.isNullOrEmpty() || command == null) {
            deliverResponse(JsonObject().apply { addProperty("error", 1) })
            return
        }
        val isSingleton = request.get("isSingleton")?.asBoolean ?: false
        Thread {
            dependency.onResult(callbackName, command, isSingleton)
        }.start()
        deliverResponse(JsonObject().apply { addProperty("error", 0) })
    }

    override fun getTag(): String = "saveToDiskCache"
}
