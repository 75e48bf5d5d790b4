/*
 * Open Gson model holding a required url and an optional raw JSON array of cookies.
 */
package app.data

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray

open class WebRequestInfo {
    @SerializedName("url")
    lateinit var url: String

    @SerializedName("cookies")
    var cookies: JsonArray? = null
}
