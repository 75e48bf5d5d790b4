/*
 * Supplies the floating chat bubble's bridge handlers: one registry per activity, exposing a
 * single SendDataBridgeMethod built on that activity's application context.
 */
package chatbubble

import android.app.Activity
import app.base2.BaseModel
import bridge.typed.HandlerRegistry
import bridge.typed.WebRequest

class FloatingBubbleProvider : BaseModel() {
    fun createBubbleModules(activity: Activity): List<HandlerRegistry> = listOf(FloatingBubbleModules(activity))

    class FloatingBubbleModules(private val activity: Activity) : HandlerRegistry() {
        override fun getHandlers(): MutableList<WebRequest<*, *>> =
                mutableListOf(SendDataBridgeMethod(activity.applicationContext))
    }
}
