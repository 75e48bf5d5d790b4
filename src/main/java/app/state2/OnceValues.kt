/*
 * Top-level factory that wraps a value in a new OnceValue.
 */
package app.state2

fun <T> of(value: T): OnceValue<T> {
    return OnceValue(value)
}
