/*
 * Pairs a bridge call name with a factory for the request object that serves it.
 */
package web.handlers

import bridge.typed.WebRequest

interface BridgeHandler {
    fun createHandler(): WebRequest<*, *>
    val name: String
}
