package digitalsignature

import app.result.JsonModel
import json.JsonField

/**
 * The "success" and "ret" keys map to non-null Kotlin properties.
 */
data class DigitalSignatureInitSoftTokenResponse(
    @JsonField("success")
    val success: Boolean,
    @JsonField("ret")
    val ret: String
) : JsonModel()
