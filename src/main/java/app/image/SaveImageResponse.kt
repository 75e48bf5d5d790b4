package app.image

/**
 * Status reads 0 when the field is absent.
 */
data class SaveImageResponse(
    @o9.c("status")
    val status: Int = 0
)
