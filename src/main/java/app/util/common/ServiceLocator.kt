/*
 * Typed lookup that returns a T for an optional key and a Class token.
 */
package app.util.common

interface ServiceLocator {
    fun <T> get(key: String?, type: Class<T>): T
}
