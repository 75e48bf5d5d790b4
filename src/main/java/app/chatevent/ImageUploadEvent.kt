package app.chatevent

import app.message.UploadResult

/**
 * Posted on the chat event bus (IMAGE_UPLOAD) as a chat image's upload changes state: status 0
 * running, 1 sent (with its result), -1 failed.
 */
data class ImageUploadEvent(
    val serviceType: Int,
    val orderCode: String,
    val chatType: Int,
    val uploadId: Long,
    val status: Int,
    val result: UploadResult?,
)
