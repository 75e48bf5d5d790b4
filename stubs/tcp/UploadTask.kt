package tcp

/**
 * Stand-in for the TCP upload SDK's task callback (outside code that no registry serves):
 * what the scheduler reports for one file.
 */
interface UploadTask {
    fun onError(code: Int)

    fun onFinish()

    fun onProgress(current: Int, total: Int)
}
