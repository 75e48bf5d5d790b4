package metrics

import app.content.provider.ConfigProvider
import com.dalveren.sz.chatbot.token.TokenManager
import com.google.gson.JsonObject

/**
 * The chat token's state as the live chat page reads it: whether a token is held and how many
 * seconds it has left.
 */
class ChatMetrics : ConfigProvider {
    override fun getService(): JsonObject = JsonObject().apply {
        addProperty("hasToken", TokenManager.token != null)
        addProperty("remainingSeconds", TokenManager.getRemainingSeconds())
    }
}
