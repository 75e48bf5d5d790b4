/*
 * Callback receiving the cumulative bytes written and the expected total while a request body is
 * uploaded.
 */
package upload3

interface ProgressListener {

    fun onProgress(bytesWritten: Long, totalBytes: Long)


}
