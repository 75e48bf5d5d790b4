/*
 * Lifecycle hooks that a task wrapper receives: start, running, finished, or error.
 */
package app.init3

interface TaskListener {
    fun onRunning()
    fun onFinished()
    fun onError(exception: Exception)
    fun onStart()
}
