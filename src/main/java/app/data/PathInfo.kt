/*
 * Gson model holding one optional path, null when omitted.
 */
package app.data

import com.google.gson.annotations.SerializedName

class PathInfo {
    @SerializedName("path")
    var path: String? = null
}
