package app.image

data class SaveImageRequest(
    @o9.c("imageUrl")
    val imageUrl: String = "",
    @o9.c("filename")
    val filename: String = ""
){
    /**
     * Blank strings count as missing, so the default values fail this check.
     */
    fun isComplete(): Boolean {
        return imageUrl.isNotBlank() && filename.isNotBlank()
    }
}
