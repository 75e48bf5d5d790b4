/*
 * Callback interface that receives a single Boolean result.
 */
package app.callbacks

interface BooleanListener {
    fun onChanged(result: Boolean)
}
