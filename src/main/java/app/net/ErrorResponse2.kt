/*
 * Receives the error_message and error_code strings that Gson reads from an error body.
 */
package app.net

import com.google.gson.annotations.SerializedName

open class ErrorResponse2 {
    @SerializedName("error_message")
    internal var errorMessage: String? = null

    @SerializedName("error_code")
    internal var errorCode: String? = null
}
