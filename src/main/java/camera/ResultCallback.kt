/*
 * Reports an outcome: a nullable string on success, or a throwable on failure.
 */
package camera

interface ResultCallback {
    fun onSuccess(result: String?)
    fun onFailure(exception: Throwable)
}
