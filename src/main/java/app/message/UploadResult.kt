package app.message

/** A sent chat image: where the server keeps it, and the message's text (empty for an image). */
data class UploadResult(
    val url: String,
    val content: String,
)
