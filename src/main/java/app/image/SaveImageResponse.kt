/*
 * A Gson-mapped reply holding a status integer, which stays 0 when JSON omits it.
 */
package app.image

data class SaveImageResponse(
    @com.google.gson.annotations.SerializedName("status")
    val status: Int = 0
)
