/*
 * Describes one upload task's file and records any upload error.
 */
package upload

import com.dalveren.gfs.uploader.error.GFSUploadException

class UploadFile(
    val taskId: Int = 0,
    val path: String = "",
    val fileMD5: String = "",
    val url: String = "",
    val fileName: String = "",
    val resumable: Boolean = true
) {
    /**
     * Blank names, including names made only of spaces, fall back to fileMD5.
     */
    val displayName: String
        get() = if (fileName.isBlank()) fileMD5 else fileName

    var error: GFSUploadException? = null
}
