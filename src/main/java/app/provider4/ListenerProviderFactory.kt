package app.provider4

import android.content.Context
import app.livechat.feedback.LiveChatFeedbackBridge
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

abstract class ListenerProviderFactory(private val listener: EventListener2) {
    open fun createProviders(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            /**
             * Each call builds new bridges; a null context yields no modules at all.
             */
            override fun getModules(): List<BridgeModule<*, *>> =
                if (context == null) emptyList()
                else listOf(LiveChatFeedbackBridge(context, listener))
        }
    }
}
