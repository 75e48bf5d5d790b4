package digitalsignature

import app.result.JsonModel
import json.JsonField

/**
 * Maps JSON key "fingerprint"; the Kotlin type declares the value non-null.
 */
data class DigitalSignatureGetFingerprintResponse(
    @JsonField("fingerprint")
    val fingerprint: String
) : JsonModel()
