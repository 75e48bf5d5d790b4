package chatmodules

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import chattoken.ChatTokenSource
import telsadex.GetTokenTask

/**
 * Supplies the live chat page's token bridge (GetTokenTask), which asks the given source for a
 * chat access token.
 */
class ChatTokenRequestModule(private val source: ChatTokenSource) {

    fun create(context: Context?): ModuleProvider = object : ModuleProvider() {
        override fun getModules(): List<BridgeModule<*, *>> =
            if (context == null) emptyList() else listOf(GetTokenTask(context, source))
    }
}
