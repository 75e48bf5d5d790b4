/*
 * Gson model for a user-facing message with an optional title and action URL; toString prints the
 * object as JSON through toPrintJson.
 */
package model

import com.dalveren.apm.base.gson.toPrintJson
import com.google.gson.annotations.SerializedName

open class ActionMessage(
        @SerializedName("msg")
        val message: String = "",
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("action_url")
        val actionUrl: String? = null
) {
    override fun toString(): String {
        return this.toPrintJson()
    }
}
