/*
 * Declares the token contract with a nested success and error callback and an empty companion.
 */
package app.token

interface TokenContract {

    interface Callback2 {
        fun onSuccess(response: String)
        fun onError(code: Int, message: String)
    }

    companion object
}
