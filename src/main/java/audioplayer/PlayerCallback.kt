/*
 * Listener for playback start, failure with its exception, and completion.
 */
package audioplayer

interface PlayerCallback {
    fun onStart()

    fun onError(exception: Exception)

    fun onComplete()
}
