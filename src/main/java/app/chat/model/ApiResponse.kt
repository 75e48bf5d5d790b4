package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The chat API's reply: the result in data, whose own error fields tell a refused call apart. A
 * call worked when the result carries no error code.
 */
class ApiResponse<T : BaseResponse2>(
    @SerializedName("data")
    val data: T
) {
    val errorCode: String?
        get() = data.errorCode

    val isSuccess: Boolean
        get() = errorCode.isNullOrEmpty()
}
