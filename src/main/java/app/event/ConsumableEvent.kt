/*
 * Hands its value out once; later calls return null until handled is reset.
 */
package app.event

open class ConsumableEvent<out T>(private val content: T) {

    var handled = false

    fun getContentIfNotHandled(): T? = if (handled) {
        null
    } else {
        handled = true
        content
    }

}
