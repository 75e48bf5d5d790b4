/*
 * Wrapper for one nullable duration, which stays null when its key is absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Duration(
    @SerializedName("duration")
    val duration: Long? = null
)
