package app.miberix

import com.google.gson.JsonObject

/**
 * Receives each event that MibeRixModule.sendEvent delivers; data may be null.
 */
interface EventListener2 {
    fun onEvent(message: String, data: JsonObject?)
}
