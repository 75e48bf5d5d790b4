/*
 * Callback with no arguments, run when watched text changes.
 */
package widget2

interface TextChangeListener {
    fun onChanged()
}
