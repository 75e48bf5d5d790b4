/*
 * Single-method fun interface, so a Kotlin lambda can serve as the listener.
 */
package app.ui2

/**
 * 对某个值的回调监听
 */
fun interface ValueListener<in T> {
    fun onValue(value: T)
}
