package api

import com.google.gson.annotations.SerializedName

/**
 * Body of the meta endpoints: a code, a message ("success" when the call worked) and the data.
 */
class ApiResponse<T>(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: T? = null
)
