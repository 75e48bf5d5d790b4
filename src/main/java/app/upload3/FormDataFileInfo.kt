package app.upload3

import android.net.Uri
import okhttp3.MediaType

/**
 * Carries one file part of a multipart form, and the form field name it is sent under.
 */
data class FormDataFileInfo(
    val formKey: String,
    val fileUri: Uri,
    val mediaType: MediaType
)
