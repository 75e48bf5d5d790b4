/*
 * Holds a value that take() returns only on its first call, and null after that.
 */
package app.state2

open class OnceValue<T>(val value: T) {
    @Volatile
    private var consumed: Boolean = false

    @Synchronized
    fun take(): T? {
        return if (consumed) null
        else {
            consumed = true
            return value
        }
    }
}
