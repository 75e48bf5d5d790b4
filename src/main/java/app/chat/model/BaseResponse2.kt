/*
 * Shared base giving every response subclass optional error_message and error_code fields.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

open class BaseResponse2() {

    @SerializedName("error_message")
    var errorMessage: String? = null

    @SerializedName("error_code")
    var errorCode: String? = null


}
