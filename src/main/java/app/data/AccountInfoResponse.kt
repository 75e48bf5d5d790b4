/*
 * Gson reply for account info, holding an error code, its message and an optional user session.
 */
package app.data

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class AccountInfoResponse(
    @SerializedName("error")
    val error: Int = 0,
    @SerializedName("errorMessage")
    val errorMessage: String? = "",
    @SerializedName("data")
    val data: UserSession? = null
) : JsonModel()
