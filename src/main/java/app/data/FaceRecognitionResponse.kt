/*
 * Face recognition reply with an integer status, defaulting to -1, and an image string.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class FaceRecognitionResponse
(
    @SerializedName("status") val status: Int = -1,
    @SerializedName("image") val image: String = ""
)
