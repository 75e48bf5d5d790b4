/*
 * Gson model carrying one type string that must be set before reading.
 */
package app.data

import com.google.gson.annotations.SerializedName

class ContentType {
    @SerializedName("type")
    lateinit var type: String
}
