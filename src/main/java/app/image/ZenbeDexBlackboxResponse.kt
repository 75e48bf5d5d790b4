package app.image

/**
 * Missing fields fall back to an empty string and error 0.
 */
data class ZenbeDexBlackboxResponse(
        @o9.c("data")
        val data: String = "",
        @o9.c("error")
        val error: Int = 0,
        @o9.c("errorMessage")
        val errorMessage: String = ""
)
