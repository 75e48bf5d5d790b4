/*
 * Worker-thread callbacks that report success or failure of a compression.
 */
package camera

import androidx.annotation.WorkerThread

interface CompressCallback {

    @WorkerThread
    fun onError(error: Exception?)

    @WorkerThread
    fun onSuccess()
}
