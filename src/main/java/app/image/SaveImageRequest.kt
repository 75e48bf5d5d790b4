/*
 * A Gson-mapped request giving an image URL and a filename; isComplete is true only when neither
 * is blank.
 */
package app.image

data class SaveImageRequest(
    @com.google.gson.annotations.SerializedName("imageUrl")
    val imageUrl: String = "",
    @com.google.gson.annotations.SerializedName("filename")
    val filename: String = ""
){
    fun isComplete(): Boolean {
        return imageUrl.isNotBlank() && filename.isNotBlank()
    }
}
