package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Maps JSON key "success" to a non-null Boolean.
 */
data class DigitalSignaturePlantSeedResponse(
    @JsonField("success")
    val success: Boolean
) : JsonModel()
