package app.miberix

import com.google.gson.JsonObject as k_2

/**
 * Receives each event that MibeRixModule.sendEvent delivers; data may be null.
 */
interface EventListener2 {
    fun onEvent(message: String, data: k_2?)
}
