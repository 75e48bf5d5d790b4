/*
 * Gson-mapped response envelope holding optional fingerprint data, an error code and an error
 * message.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

class ApiResponse(
    @SerializedName("data")
    val data: FingerprintData? = null,

    @SerializedName("error")
    val error: Int = 0,

    @SerializedName("errorMessage")
    val errorMessage: String = ""
)
