/*
 * A Gson-mapped reply with a data string, an error code and an error message, which default to
 * empty text or 0 when missing.
 */
package app.image

data class ZenbeDexBlackboxResponse(
        @com.google.gson.annotations.SerializedName("data")
        val data: String = "",
        @com.google.gson.annotations.SerializedName("error")
        val error: Int = 0,
        @com.google.gson.annotations.SerializedName("errorMessage")
        val errorMessage: String = ""
)
