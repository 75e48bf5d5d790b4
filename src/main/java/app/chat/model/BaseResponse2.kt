package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Shared error fields; both stay null unless assigned after construction.
 */
open class BaseResponse2() {

    @c("error_message")
    var errorMessage: String? = null

    @c("error_code")
    var errorCode: String? = null


}
