/*
 * Gson-mapped base holding a reply's numeric code and msg text.
 */
package app.consent

import com.google.gson.annotations.SerializedName

open class BaseResponse2 {
    @SerializedName("code")
    val code: Int = -1


    @SerializedName("msg")
    val msg: String = ""
}
