/*
 * Open base class whose getValue always throws NullPointerException instead of returning.
 */
package app.base

open class FloatProvider {
    fun getValue(): Float = throw NullPointerException()
}
