/*
 * Turns an HttpDNS server status code into readable text.
 */
package app.httpdns

/**
 * Maps HttpDNS server error codes to descriptions.
 */
internal object ServerErrorMessages {
    fun getErrorMessage(errorCode: Int): String {
        // Only 400, 403 and 500 have specific messages; any other code, including 200, gives
        // "unknown error".
        return when (errorCode) {
            400 -> {
                "signature error | Use signature error | Client time out of sync with server"
            }
            403 -> {
                "Timestamp format is invalid.| App_name is invalid"
            }
            500 -> {
                "Server internal error."
            }
            else -> {
                "unknown error"
            }
        }
    }
}
