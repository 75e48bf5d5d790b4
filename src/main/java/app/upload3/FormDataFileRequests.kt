/*
 * Builds an OkHttp request body from the file's bytes and returns null when the file can't be
 * read.
 */
package app.upload3

import androidx.core.net.toFile
import app.debug.AppContextHolder
import base.isFileAccessible
import okhttp3.RequestBody

fun FormDataFileInfo.toRequestBody(): RequestBody? {
    val fileUri = fileUri
    // toFile only accepts a file-scheme Uri and throws for any other scheme.
    if (fileUri.toFile().isFileAccessible()) {
        val byteArray = AppContextHolder.context.contentResolver.openInputStream(fileUri)?.use { it.readBytes() }
        if (byteArray != null) return RequestBody.create(mediaType, byteArray)
    }
    return null
}
