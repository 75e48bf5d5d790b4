/*
 * Gson-mapped login result holding session credentials, an error code and message, and flat token
 * and user fields.
 */
package app.hybrid2

import app.data.SessionCredentials
import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin with data but without the next three arguments, shopeeToken, userIdText and
 * username copy token, userId and username from it; the keys userid (text) and userId (number) are
 * separate JSON fields.
 */
class UserLoginResponse(
    @SerializedName("data")
    val data: SessionCredentials? = null,

    @SerializedName("error")
    val error: Int = 0,

    @SerializedName("errorMessage")
    val errorMessage: String? = null,

    @SerializedName("shopee_token")
    val shopeeToken: String? = data?.token,

    @SerializedName("userid")
    val userIdText: String? = data?.userId,

    @SerializedName("username")
    val username: String? = data?.username,

    @SerializedName("tobToken")
    val tobToken: String? = null,

    @SerializedName("clientId")
    val clientId: String? = null,

    @SerializedName("userId")
    val userIdNumber: Long? = null,

    @SerializedName("phone")
    val phone: String? = null
)
