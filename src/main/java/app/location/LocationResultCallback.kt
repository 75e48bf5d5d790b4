/*
 * Reports a prompt's outcome. The controller opens location settings on true.
 */
package app.location

interface LocationResultCallback {
    fun onResult(success: Boolean)
}
