/*
 * Receives either an integer result or a bare failure signal.
 */
package app.location2

interface LocationCallback2 {
    fun onResult(value: Int)
    fun onFailure()
}
