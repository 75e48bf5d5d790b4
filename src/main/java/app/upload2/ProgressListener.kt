/*
 * Callback reporting progress as a count out of a total, both Long.
 */
package app.upload2

interface ProgressListener {
  fun onProgress(progress: Long, total: Long)
}
