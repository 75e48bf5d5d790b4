/*
 * Callback interface that receives a failure code and an optional message.
 */
package app.hooks

interface RetryErrorListener {
    fun onFailure(code: Int, message: String?)
}
