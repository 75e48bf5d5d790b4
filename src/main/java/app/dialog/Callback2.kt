/*
 * Defines a single no-argument onComplete hook for signalling completion.
 */
package app.dialog

interface Callback2 {

    fun onComplete()
}
