/*
 * Callback that reports progress as an amount out of a total.
 */
package upload

interface ProgressListener {
    fun onProgress(progress: Int, total: Int)
}
