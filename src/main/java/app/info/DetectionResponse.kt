/*
 * Gson model for a boolean result, with toString replaced by a fixed custom label.
 */
package app.info

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class DetectionResponse(
    @SerializedName("result")
    val result: Boolean
) : JsonModel() {

    override fun toString(): String {
        return "Mmu1at0rDetectionResponse(result=$result)"
    }
}
