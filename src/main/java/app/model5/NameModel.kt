/*
 * Gson model whose optional "name" field stays null when absent.
 */
package app.model5

import com.google.gson.annotations.SerializedName

class NameModel {
    @SerializedName("name")
    val name: String? = null
}
