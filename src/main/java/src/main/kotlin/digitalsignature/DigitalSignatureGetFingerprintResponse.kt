package digitalsignature

import app.result.JsonModel
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Maps JSON key "fingerprint"; the Kotlin type declares the value non-null.
 */
data class DigitalSignatureGetFingerprintResponse(
    @JsonField("fingerprint")
    val fingerprint: String
) : JsonModel()
