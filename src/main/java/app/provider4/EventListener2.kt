/*
 * Callbacks for a readiness signal and for string event messages.
 */
package app.provider4

interface EventListener2 {
    fun onReady()
    fun onEvent(msg: String)
}
