/*
 * Gson model holding only a success flag under the key "success".
 */
package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class DigitalSignaturePlantSeedResponse(
    @SerializedName("success")
    val success: Boolean
) : JsonModel()
