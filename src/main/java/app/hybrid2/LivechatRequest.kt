/*
 * Gson-mapped livechat request whose only field is read from key from.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

data class LivechatRequest(@SerializedName("from") val from: String = "")
