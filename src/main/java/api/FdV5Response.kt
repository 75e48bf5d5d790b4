/*
 * Generic Gson envelope holding a numeric code, a message and an optional payload of any type T.
 */
package api

import com.google.gson.annotations.SerializedName

data class FdV5Response <T> (
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: T? = null,
){
}
