package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Maps JSON key "softToken"; the Kotlin type declares the value non-null.
 */
data class DigitalSignatureGetSoftTokenResponse(
    @JsonField("softToken")
    val softToken: String
) : JsonModel()
