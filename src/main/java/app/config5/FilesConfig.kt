package app.config5

import com.google.gson.annotations.SerializedName

/**
 * Limits on the files the app sends. A face image size of 0 or less means none is configured.
 */
data class FilesConfig(
    @SerializedName("face_image_size")
    val faceImageSize: Long = 0L,
)
