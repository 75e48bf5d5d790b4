package digitalsignature

import app.result.JsonModel
import json.JsonField

/**
 * Maps JSON key "softToken"; the Kotlin type declares the value non-null.
 */
data class DigitalSignatureGetSoftTokenResponse(
    @JsonField("softToken")
    val softToken: String
) : JsonModel()
