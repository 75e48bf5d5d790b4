/*
 * Gson-mapped log request: a nullable tag and a nullable arbitrary JSON object.
 */
package app.hybrid2

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class LogRequest(@SerializedName("tag")
    val tag: String?,
    @SerializedName("data")
    val data: JsonObject?)
