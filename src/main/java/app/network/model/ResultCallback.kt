/*
 * Callback for an asynchronous result: onSuccess gets the data, and onError gets a code and a
 * message.
 */
package app.network.model

interface ResultCallback<T> {
    fun onSuccess(data: T)

    fun onError(
        code: Int,
        message: String,
    )
}
