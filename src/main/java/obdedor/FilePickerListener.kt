/*
 * Callback contract for FilePicker: each pick ends in either one file list or one error, with
 * codes 1 to 4 naming the kind of failure.
 */
package obdedor

interface FilePickerListener {
    fun onFilesSelected(files: List<FileData>)
    fun onError(errorCode: Int, message: String)

    companion object {
        const val ERR_CANCELLED = 1
        const val ERR_UNSUPPORTED_FILE_TYPE = 2
        const val ERR_FILE_COPY_FAILED = 3
        const val ERR_INTERNAL_ERROR = 4
    }
}
