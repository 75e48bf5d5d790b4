package upload

interface TaskListener {
    fun onTaskStarted(file: UploadFile)
    fun onTaskCompleted(file: UploadFile)

    // Optional hook; does nothing by default.
    fun onFinished(lastResult: UploadFile) {
    }
}
